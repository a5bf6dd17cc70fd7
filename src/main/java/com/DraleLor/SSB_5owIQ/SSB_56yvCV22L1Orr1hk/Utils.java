/*
 * Static helpers for fixed-point integer trigonometry, coded arithmetic, random draws, packing
 * values and simple geometry. Angles use 256 steps per circle: arcTan, lenSin and lenCos derive
 * their quadrant bounds from the table lengths, so the tables must keep their sizes. calculate and
 * compare choose an operation by an integer code, and the random helpers share one Random
 * instance. The stream helpers write length-prefixed arrays and strings, and each reader must be
 * called in the same order as its writer.
 */
package com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

public final class Utils
{
	/**
	 * Table values are fixed-point with 12 fraction bits, so 4096 stands for 1.0 and products are
	 * shifted right by this amount to scale back.
	 */
	private static final int MATH_DATA_FRACTION_BITS = 12;
	/**
	 * Degrees per radian; multiply radians by this value to get degrees.
	 */
	public static final double PI_180 = 57.2957795130823229;
	public static final double DOUBLE_PI = 6.283185307179586;
	/**
	 * Tangent over 33 steps, from 0 to a quarter of a right angle in table units (45 degrees),
	 * scaled by 4096; findAngle binary-searches it, so it must stay ascending.
	 */
	private final static short TABLE_TAN[] = new short[]{0, 100, 201, 302, 403, 505, 607, 710, 814, 919, 1025, 1133, 1242, 1353, 1465, 1580, 1696, 1815, 1937, 2061, 2189, 2320, 2455, 2593, 2736, 2884, 3037, 3196, 3361, 3533, 3712, 3899, 4095};
	/**
	 * Sine over 65 steps covering one quadrant; 64 steps make a right angle, which gives 256 steps
	 * per full circle.
	 */
	private final static short TABLE_SIN[] = new short[]{0, 100, 200, 301, 401, 501, 601, 700, 799, 897, 995, 1092, 1189, 1284, 1379, 1474, 1567, 1659, 1751, 1841, 1930, 2018, 2105, 2191, 2275, 2358, 2439, 2519, 2598, 2675, 2750, 2824, 2896, 2966, 3034, 3101, 3166, 3229, 3289, 3348, 3405, 3460, 3513, 3563, 3612, 3658, 3702, 3744, 3784, 3821, 3856, 3889, 3919, 3947, 3973, 3996, 4017, 4035, 4051, 4065, 4076, 4084, 4091, 4094, 4096};
	private final static short TABLE_COS[] = new short[]{4096, 4094, 4091, 4084, 4076, 4065, 4051, 4035, 4017, 3996, 3973, 3947, 3919, 3889, 3856, 3821, 3784, 3744, 3702, 3658, 3612, 3563, 3513, 3460, 3405, 3348, 3289, 3229, 3166, 3101, 3034, 2966, 2896, 2824, 2750, 2675, 2598, 2519, 2439, 2358, 2275, 2191, 2105, 2018, 1930, 1841, 1751, 1659, 1567, 1474, 1379, 1284, 1189, 1092, 995, 897, 799, 700, 601, 501, 401, 301, 200, 100, 0};

	private static final Random random = new Random();

	/**
	 * Accepts an optional leading minus followed by one or more digits over the whole string, so
	 * "12.5" and "+3" are rejected.
	 */
	public static boolean isNumeric(final String string)
	{
		if (!Pattern.compile("^-?[0-9]+").matcher(string).matches())
			return false;
		return true;
	}

	public final static boolean isHappened(final int rate)
	{
		return isHappened(rate, 100);
	}

	/**
	 * rate is a chance out of base: rate 30 with base 100 returns true for about 30 of 100 calls,
	 * a rate of zero or less never fires, and a rate of at least base always fires.
	 */
	public final static boolean isHappened(final int rate, final int base)
	{
		if (rate <= 0)
		{
			return false;
		}
		else if (rate >= base)
		{
			return true;
		}
		else
		{
			return (Math.abs(random.nextInt()) % base) < rate;
		}
	}

	/**
	 * Returns 0 to rangeSize minus 1; a size of zero returns 0 instead of dividing by zero.
	 */
	public final static int getRandomInt(final int rangeSize)
	{
		if (rangeSize == 0)
			return 0;
		return Math.abs(random.nextInt()) % rangeSize;
	}

	/**
	 * The upper bound is exclusive whichever argument is larger: getRandomInt(3, 7) and
	 * getRandomInt(7, 3) both return 3 to 6.
	 */
	public final static int getRandomInt(final int a, final int b)
	{
		if (a == b)
			return a;
		if (b < a)
			return b + random.nextInt(a - b);
		else
			return a + random.nextInt(b - a);
	}

	// Angles are in 256 steps per full circle
	public final static int arcTan(int x, int y)
	{
		// x0 and y0 are the absolute values, so the table lookup works in the first quadrant and
		// the signs are applied afterwards.
		int angle;
		if (x == 0 && y == 0)
			return 0;
		final int x0 = x >= 0 ? x : -x;
		final int y0 = y >= 0 ? y : -y;
		// For ratios up to 1 the tangent table gives 0..32 directly; otherwise the inverse ratio
		// is looked up and mirrored about 32, giving 33..64.
		if (x0 >= y0)
			angle = findAngle((y0 << MATH_DATA_FRACTION_BITS) / x0);
		else
			angle = ((TABLE_TAN.length - 1) * 2) - findAngle((x0 << MATH_DATA_FRACTION_BITS) / y0);
		// Mirrors the first-quadrant angle into the quadrant given by the signs; for x=-1, y=1 the
		// lookup gives 32 and the result is 128-32=96, which is 135 degrees.
		if (x >= 0)
		{
			if (y < 0)
				angle = ((TABLE_SIN.length - 1) * 4) - angle;
		}
		else
		{
			if (y >= 0)
				angle = ((TABLE_SIN.length - 1) * 2) - angle;
			else
				angle += ((TABLE_SIN.length - 1) * 2);
		}
		return angle;
	}

	/**
	 * Returns distance times the cosine of angle; angle is expected in 0..256 so that the folded
	 * index stays inside the table.
	 */
	public final static int lenCos(final int distance, final int angle)
	{
		// Folds the angle into 0..64: 96 becomes 128-96=32, and for distance 100 this gives
		// 100*2896>>12=70.
		int t = angle;
		if (t >= ((TABLE_SIN.length - 1) * 2))
			t = ((TABLE_SIN.length - 1) * 4) - t;
		if (t > (TABLE_SIN.length - 1))
			t = ((TABLE_SIN.length - 1) * 2) - t;
		t = (distance * TABLE_COS[t]) >> MATH_DATA_FRACTION_BITS;
		// Cosine is negative strictly between 64 and 192, so the 70 from angle 96 is returned as
		// -70.
		if (angle > (TABLE_SIN.length - 1) && angle < ((TABLE_SIN.length - 1) * 3))
			return -t;
		return t;
	}

	/**
	 * Uses the same fold as lenCos; for distance 100 and angle 192, t becomes 64, giving 100, and
	 * since 192 is above 128 the result is -100.
	 */
	public final static int lenSin(final int distance, final int angle)
	{
		int t = angle;
		if (t >= ((TABLE_SIN.length - 1) * 2))
			t = ((TABLE_SIN.length - 1) * 4) - t;
		if (t > (TABLE_SIN.length - 1))
			t = ((TABLE_SIN.length - 1) * 2) - t;
		t = (distance * TABLE_SIN[t]) >> MATH_DATA_FRACTION_BITS;
		if (angle > ((TABLE_SIN.length - 1) * 2))
			return -t;
		return t;
	}

	/**
	 * Integer square root by Newton's method, starting from n and stopping once the estimate no
	 * longer falls; for n=10 the estimates are 5, 3, 3, so it returns 3.
	 */
	public static final int sqrt(final int n)
	{
		int x0, x1;
		if (n <= 0)
			return 0;
		x0 = n;
		while (true)
		{
			x1 = (x0 + n / x0) >> 1;
			if (x1 >= x0 || x1 <= 0)
				return x1;
			x0 = x1;
		}
	}

	// Binary search for the table index whose tangent is closest to the given value
	private final static int findAngle(final int tan)
	{
		// The search starts at index 16 with a step that halves each round (8, 4, 2, 1, 0), giving
		// five rounds that narrow start and end around the value.
		int step = 16;
		int mid = 16;
		int start = 0;
		int end = 32;
		while (step > 0)
		{
			step >>= 1;
			if (TABLE_TAN[mid] > tan)
			{
				end = mid;
				mid = mid - step;
			}
			else
			{
				start = mid;
				mid = mid + step;
			}
		}
		// Picks whichever bracketing index is nearer; for tan=4096 the search ends with start 31
		// (3899) and end 32 (4095), and 32 wins.
		return (TABLE_TAN[end] - tan < tan - TABLE_TAN[start] ? end : start);
	}

	/**
	 * Codes 0 to 6 are plus, minus, times, divide, remainder and two percentage forms, 7 to 13 are
	 * their absolute values, 14 is random, 15 to 21 swap the operands, and any other code returns
	 * 0.
	 */
	public static int calculate(final int left, final int operation, final int right)
	{
		switch (operation)
		{
		case 0:
			return left + right;
		case 1:
			return left - right;
		case 2:
			return left * right;
		case 3:
			return left / right;
		case 4:
			return left % right;
		case 5:
			// Percentage of left: 200 and 15 give 30.
			return (left * right / 100);
		case 6:
			// left as a percentage of right: 30 and 200 give 15.
			return (left * 100 / right);

		case 7:
			return Math.abs(left + right);
		case 8:
			return Math.abs(left - right);
		case 9:
			return Math.abs(left * right);
		case 10:
			return Math.abs(left / right);
		case 11:
			return Math.abs(left % right);
		case 12:
			return Math.abs(left * right / 100);
		case 13:
			return Math.abs(left * 100 / right);

		case 14:
			// 随机取得极值范围
			final int minValue = Math.min(left, right);
			final int maxValue = Math.max(left, right);
			
			// 确定范围数据
			final int rangeSize = (maxValue - (minValue - 1));
			return (int) (minValue + Math.random() * rangeSize);

		case 15:
			return right - left;
		case 16:
			return right / left;
		case 17:
			return right % left;
		case 18:
			return right * 100 / left;

		case 19:
			return Math.abs(right / left);
		case 20:
			return Math.abs(right % left);
		case 21:
			return Math.abs(right * 100 / left);

		default:
			return 0;
		}
	}

	/**
	 * Uses the same operation codes as the int overload, but in floating point, so division by
	 * zero yields infinity or NaN rather than throwing.
	 */
	public static double calculate(final double left, final int operation, final double right)
	{
		switch (operation)
		{
		case 0:
			return left + right;
		case 1:
			return left - right;
		case 2:
			return left * right;
		case 3:
			return left / right;
		case 4:
			return left % right;
		case 5:
			return (left * right / 100);
		case 6:
			return (left * 100 / right);

		case 7:
			return Math.abs(left + right);
		case 8:
			return Math.abs(left - right);
		case 9:
			return Math.abs(left * right);
		case 10:
			return Math.abs(left / right);
		case 11:
			return Math.abs(left % right);
		case 12:
			return Math.abs(left * right / 100);
		case 13:
			return Math.abs(left * 100 / right);

		case 14:
			// 随机取得极值范围
			final double minValue = Math.min(left, right);
			final double maxValue = Math.max(left, right);
			
			// 确定范围数据
			final double rangeSize = (maxValue - (minValue - 1));
			return (minValue + Math.random() * rangeSize);

		case 15:
			return right - left;
		case 16:
			return right / left;
		case 17:
			return right % left;
		case 18:
			return right * 100 / left;

		case 19:
			return Math.abs(right / left);
		case 20:
			return Math.abs(right % left);
		case 21:
			return Math.abs(right * 100 / left);

		default:
			return 0;
		}
	}

	/**
	 * The high byte keeps its sign and the low byte is masked to 0..255; bytes {1, 2} read
	 * big-endian give 258.
	 */
	public static short bytes2Short(final byte[] b, final int start, final boolean bigEndian)
	{
		if (bigEndian)
			return (short) ((b[start] << 8) + (b[start + 1] & 0xFF));
		else
			return (short) ((b[start] & 0xFF) + (b[start + 1] << 8));
	}

	/**
	 * Drops the first and last characters, meant to be brackets, and splits on commas and spaces,
	 * so "[1, 2, 3]" becomes {1, 2, 3} and "[]" gives an empty array.
	 */
	public static short[] readShortArray(String string)
	{
		string = string.substring(1, string.length() - 1);
		final StringTokenizer st = new StringTokenizer(string, ", ");
		int i = 0;
		final short[] shortsData = new short[st.countTokens()];
		while (st.hasMoreElements())
		{
			shortsData[i] = Short.valueOf(st.nextToken());
			i++;
		}
		return shortsData;
	}

	/**
	 * Fills the caller's array from index 0, so it must have room for every token; later elements
	 * are left as they were.
	 */
	public static short[] readShortArray(final short[] shortsData, String string)
	{
		string = string.substring(1, string.length() - 1);
		final StringTokenizer st = new StringTokenizer(string, ", ");
		int i = 0;
		while (st.hasMoreElements())
		{
			shortsData[i] = Short.valueOf(st.nextToken());
			i++;
		}
		return shortsData;
	}
	
	public static int[] readIntArray(String string)
	{
		string = string.substring(1, string.length() - 1);
		final StringTokenizer st = new StringTokenizer(string, ", ");
		int i = 0;
		final int[] shortsData = new int[st.countTokens()];
		while (st.hasMoreElements())
		{
			shortsData[i] = Integer.valueOf(st.nextToken());
			i++;
		}
		return shortsData;
	}

	public static int[] readIntArray(final int[] shortsData, String string)
	{
		string = string.substring(1, string.length() - 1);
		final StringTokenizer st = new StringTokenizer(string, ", ");
		int i = 0;
		while (st.hasMoreElements())
		{
			shortsData[i] = Integer.valueOf(st.nextToken());
			i++;
		}
		return shortsData;
	}

	/**
	 * Writes the element count as an int, then each element; a null array is written as count -1
	 * so that readShortArray(DataInputStream) returns null.
	 */
	public static void writeShortArray(final short[] shortsData, final DataOutputStream dos) throws Exception
	{
		if (shortsData == null)
		{
			dos.writeInt(-1);
			return;
		}
		final int length = shortsData.length;
		dos.writeInt(length);
		for (int i = 0; i < length; i++)
		{
			dos.writeShort(shortsData[i]);
		}
	}

	/**
	 * Mirrors writeShortArray: a count of -1 gives null, otherwise that many shorts are read.
	 */
	public static short[] readShortArray(final DataInputStream dis) throws Exception
	{
		final int length = dis.readInt();
		if (length == -1)
			return null;
		final short[] shortsData = new short[length];
		for (int i = 0; i < length; i++)
		{
			shortsData[i] = dis.readShort();
		}
		return shortsData;
	}

	/**
	 * Same layout as writeShortArray, but each element takes four bytes.
	 */
	public static void writeIntArray(final int[] intsData, final DataOutputStream dos) throws Exception
	{
		if (intsData == null)
		{
			dos.writeInt(-1);
			return;
		}
		final int length = intsData.length;
		dos.writeInt(length);
		for (int i = 0; i < length; i++)
		{
			dos.writeInt(intsData[i]);
		}
	}

	public static int[] readIntArray(final DataInputStream dis) throws Exception
	{
		final int length = dis.readInt();
		if (length == -1)
			return null;
		final int[] intsData = new int[length];
		for (int i = 0; i < length; i++)
		{
			intsData[i] = dis.readInt();
		}
		return intsData;
	}

	/**
	 * Writes the length as a short, then each character shifted left by one as an int; 'A' (65) is
	 * stored as 130. decryptString reverses this.
	 */
	public static void encryptString(final DataOutputStream dos, final String string) throws IOException
	{
		dos.writeShort(string.length());
		for (int i = 0; i < string.length(); i++)
		{
			dos.writeInt(string.charAt(i) << 1);
		}
	}

	/**
	 * Reads the short length, then shifts each int right by one to recover the character.
	 */
	public static String decryptString(final DataInputStream dis) throws IOException
	{
		final StringBuilder stringBuilder = new StringBuilder();
		final short length = dis.readShort();
		for (int i = 0; i < length; i++)
		{
			stringBuilder.append((char) (dis.readInt() >> 1));
		}
		return stringBuilder.toString();
	}

	/**
	 * Walks from the object's runtime class up through its superclasses, returning the first
	 * declared match, private ones included; lookup failures are swallowed, and methods declared
	 * only on Object are never found.
	 */
	@SuppressWarnings("rawtypes")
	public static Method getDeclaredMethod(final Object object, final String methodName, final Class<?>... parameterTypes)
	{
		Method method = null;
		for (Class clazz = object.getClass(); clazz != Object.class; clazz = clazz.getSuperclass())
		{
			try
			{
				method = clazz.getDeclaredMethod(methodName, parameterTypes);
				return method;
			}
			catch (final Exception e)
			{
			}
		}
		return null;
	}

	/**
	 * Creates and catches an exception only to print a stack trace with the description; the
	 * caller continues normally.
	 */
	public static void throwException(final String description)
	{
		try
		{
			throw new Exception(description);
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Masking low keeps its sign bits out of the high half: low -1 and high 1 give 0x0001FFFF,
	 * which is 131071.
	 */
	public static int combineInt32(final short low, final short high)
	{
		return ((high << 16) & 0xFFFF0000) | (low & 0x0000FFFF);
	}

	public static short separateIntHigh(final int value)
	{
		return (short) ((value & 0xFFFF0000) >> 16);
	}

	/**
	 * Gives the same short as separateIntHigh, shifting first and masking after.
	 */
	public static short separateIntHigh2(final int value)
	{
		return (short) ((value >> 16) & 0x0000FFFF);
	}

	public static short separateIntLow(final int value)
	{
		return (short) (value & 0x0000FFFF);
	}

	/**
	 * The low int is masked to 32 bits so a negative low does not fill the high half with ones.
	 */
	public static long combineLong(final int low, final int high)
	{
		return (((long)high) << 32 & 0xFFFFFFFF00000000L) | (low & 0x00000000FFFFFFFFL);
	}

	public static int separateLongHigh(final long value)
	{
		return (int) ((value & 0xFFFFFFFF00000000L) >> 32);
	}

	public static int separateLongLow(final long value)
	{
		return (int) (value & 0x00000000FFFFFFFFL);
	}

	public static int max(int a, int b)
	{
		return (a < b) ? b : a;
	}

	public static int min(int a, int b)
	{
		return (a > b) ? b : a;
	}

	public static long max(long a, long b)
	{
		return (a < b) ? b : a;
	}

	public static long min(long a, long b)
	{
		return (a > b) ? b : a;
	}

	public static short max(short a, short b)
	{
		return (a < b) ? b : a;
	}

	public static short min(short a, short b)
	{
		return (a > b) ? b : a;
	}

	public static byte max(byte a, byte b)
	{
		return (a < b) ? b : a;
	}

	public static byte min(byte a, byte b)
	{
		return (a > b) ? b : a;
	}

	/**
	 * Little-endian puts the low byte first; 258 big-endian gives {1, 2}.
	 */
	public static byte[] short2Bytes(final short value, final boolean bigEndian)
	{
		final byte buffer[] = new byte[2];
		if (!bigEndian)
		{
			buffer[0] = (byte) (value >> (0 * 8));
			buffer[1] = (byte) (value >> (1 * 8));
		}
		else
		{
			buffer[0] = (byte) (value >> (1 * 8));
			buffer[1] = (byte) (value >> (0 * 8));
		}
		return buffer;
	}

	/**
	 * Codes 0 to 5 mean >, >=, ==, <=, < and !=; any other code returns false.
	 */
	public static boolean compare(final double left, final int operation, final double right)
	{
		switch (operation)
		{
		case 0:
			return left > right;
		case 1:
			return left >= right;
		case 2:
			return left == right;
		case 3:
			return left <= right;
		case 4:
			return left < right;
		case 5:
			return left != right;
		}
		return false;
	}

	public static boolean compare(final int left, final int operation, final int right)
	{
		switch (operation)
		{
		case 0:
			return left > right;
		case 1:
			return left >= right;
		case 2:
			return left == right;
		case 3:
			return left <= right;
		case 4:
			return left < right;
		case 5:
			return left != right;
		}
		return false;
	}

	// Fast approximation of the vector length
	public final static int getDistance(int dx, int dy)
	{
		if (dx < 0)
			dx = -dx;
		if (dy < 0)
			dy = -dy;
		final int min = dx > dy ? dy : dx;
		// Approximates the length as max plus about three eighths of min, with each shift
		// truncating; dx=3 and dy=4 give 7-1-0+0=6, against the exact 5.
		return (int) (dx + dy - (min >> 1) - (min >> 2) + (min >> 3));
	}

	public static boolean isPointInRectangle(final int px, final int py, final int rx, final int ry, final int rw, final int rh)
	{
		// The left and top edges are inside and the right and bottom edges are outside: rectangle
		// (0,0,10,10) contains (0,5) but not (10,5).
		if ((rx <= px) && (px < rx + rw) && (ry <= py) && (py < ry + rh))
			return true;
		return false;
	}

	public static boolean isRectangleIntersects(final int dx, final int dy, final int dw, final int dh, final int sx, final int sy, final int sw, final int sh)
	{
		// Strict overlap, so rectangles that only share an edge, such as (0,0,10,10) and
		// (10,0,5,5), do not intersect.
		if ((sx < dx + dw) && (dx < sx + sw) && (sy < dy + dh) && (dy < sy + sh))
			return true;
		return false;
	}

	/**
	 * Multiplies x into the result y times, so a y of zero or below returns 1, and results outside
	 * the int range wrap around as int arithmetic does.
	 */
	public static int pow(final int x, final int y)
	{
		int result = 1;
		for (int i = 0; i < y; i++)
		{
			result *= x;
		}
		return result;
	}
}
