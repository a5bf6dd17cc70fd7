/*
 * Holds one scripted game variable, either a single int or an int array, whose kind comes from the
 * type byte that readData reads first. Array types, TYPE_SUPER_GLOBAL_ARRAY and above, take their
 * length from the stream, and each accessor throws a RuntimeException when used on the wrong kind.
 * Each readData call also bumps a class-wide counter for super-global or global types, so the
 * counts cover every variable loaded so far. write and read save and restore the current values,
 * and read needs readData to have set the type and allocated the array first.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK;

import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IOutput;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * <p>“System”_“Variate”</p>
 * <p>文件名：SystemVariate.java</p>
 * <p>文件功能：系统变量数据类</p>
 */
public final class SystemVariate implements IData, IInput, IOutput {

    public final static byte TYPE_SUPER_GLOBAL = 0;

    public final static byte TYPE_GLOBAL = 1;

    public final static byte TYPE_LOCAL = 2;

    public final static byte TYPE_SUPER_GLOBAL_ARRAY = 3;

    public final static byte TYPE_GLOBAL_ARRAY = 4;

    public final static byte TYPE_LOCAL_ARRAY = 5;

    public final static byte TYPE_ERROR = -1;

    /**
     * Shared by all instances and only incremented in this class, so loading the same definitions
     * twice doubles the counts.
     */
    private static int SuperGlobalCount;
    private static int GlobalCount;

    public static int getGlobalCount() {
        return GlobalCount;
    }

    public static int getSuperGlobalCount() {
        return SuperGlobalCount;
    }

    private byte type;
    private int value;
    private int[] values;

    protected SystemVariate(GameDataAddin addin) {
        super();
    }

    @Override
    public IData readData(DataInputStream in) throws Exception {
        type = in.readByte();
        // Local, local-array and any other type bytes leave both counters unchanged; the scalar
        // and array forms of one scope share a counter.
        switch (type) {
            case TYPE_SUPER_GLOBAL:
                SuperGlobalCount++;
                break;
            case TYPE_GLOBAL:
                GlobalCount++;
                break;
            case TYPE_SUPER_GLOBAL_ARRAY:
                SuperGlobalCount++;
                break;
            case TYPE_GLOBAL_ARRAY:
                GlobalCount++;
                break;
        }
        // Array kinds get a zero-filled array sized by a short read from the stream; scalar kinds
        // leave values null.
        if (type >= TYPE_SUPER_GLOBAL_ARRAY) {
            values = new int[in.readShort()];
        }
        return this;
    }

    public byte getType() {
        return type;
    }

    public void reset() {
        if (type > TYPE_LOCAL) {
            for (int i = 0; i < values.length; i++) {
                values[i] = 0;
            }
        } else {
            value = 0;
        }
    }

    /**
     * <p>获取“Value”</p>
     *
     * @return int 数值
     */
    public int getValue() {
        if (type > TYPE_LOCAL) {
            throw new RuntimeException("getValue()不能获取数组数据");
        }
        return value;
    }

    /**
     * <p>获取“Value”</p>
     *
     * @param id 下标
     * @return int 该下标数值
     */
    public int getValue(int id) {
        if (type < TYPE_SUPER_GLOBAL_ARRAY) {
            throw new RuntimeException("getValue(id)不能获取单个系统变量数据");
        }
        return this.values[id];
    }

    /**
     * <p>获取“Value”s</p>
     *
     * @return int[] 数值
     */
    public int[] getValues() {
        if (type < TYPE_SUPER_GLOBAL_ARRAY) {
            throw new RuntimeException("getValues()不能获取单个系统变量数据");
        }
        return this.values;
    }

    /**
     * <p>设置“Value”</p>
     *
     * @param value 数值
     */
    public void setValue(int value) {
        if (type > TYPE_LOCAL) {
            throw new RuntimeException("setValue(value)不能设置数组数据");
        }
        this.value = value;
    }

    /**
     * <p>设置“Value”</p>
     *
     * @param id    下标
     * @param value 数值
     */
    public void setValue(int id, int value) {
        if (type < TYPE_SUPER_GLOBAL_ARRAY) {
            throw new RuntimeException("setValue(id,value)不能设置单个系统变量数据");
        }
        this.values[id] = value;
    }

    /**
     * <p>增加“Value”</p>
     *
     * @param value 数值
     */
    public void addValue(int value) {
        if (type > TYPE_LOCAL) {
            throw new RuntimeException("addValue(value)不能设置数组数据");
        }
        this.value += value;
    }

    /**
     * <p>增加“Value”</p>
     *
     * @param id    下标
     * @param value 数值
     */
    public void addValue(int id, int value) {
        if (type < TYPE_SUPER_GLOBAL_ARRAY) {
            throw new RuntimeException("addValue(id,value)不能设置单个系统变量数据");
        }
        this.values[id] += value;
    }

    @Override
    public void write(DataOutputStream out) throws Exception {
        // A scalar is saved as one int, and an array as a short length followed by that many ints,
        // which is the layout read expects.
        if (type <= TYPE_LOCAL) {
            out.writeInt(value);
        } else {
            out.writeShort(values.length);
            for (int v : values) {
                out.writeInt(v);
            }
        }
    }

    @Override
    public void read(DataInputStream in) throws Exception {
        if (type <= TYPE_LOCAL) {
            value = in.readInt();
        } else {
            // Copes with a length mismatch: with an array of 3 and a saved length of 5, the first
            // 3 ints are stored and the last 2 are read and dropped so the stream stays aligned; a
            // shorter save leaves the tail at its current values.
            short len = in.readShort();
            for (int i = 0; i < len; i++) {
                if (i < values.length) {
                    values[i] = in.readInt();
                } else {
                    in.readInt();
                }
            }
        }
    }

    /**
     * Array kinds return the live array, so changes made by the caller reach this variable;
     * scalars get a new one-element array.
     */
    public int[] output() {
        if (type >= TYPE_SUPER_GLOBAL_ARRAY) {
            return values;
        } else {
            return new int[]{value};
        }
    }

    @Override
    public void dispose() {
        values = null;
    }
}
