/*
 * Base for debuggable AI nodes such as rules and terminals; it serializes debug state into
 * packets. getAllMessage builds one packet from three parts in order: the subclass header from
 * writeDebugMessage, the executed flags of every rule in the actor's AI, and a dump of all actors
 * in the scene plus global variates, tasks and goods. It then prefixes that body with its encoded
 * length. The executed flag is kept per node, written by writeExecuted and cleared by
 * resetBeExecuted, and the addin reference is released on dispose.
 */
package com.ai.debug;

import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.GameDataAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.Goods;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.IData;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.SystemVariate;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.Task;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.Scene;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.PacketReader;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.PacketWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class AbstractDebugNode extends AIConditionBase {
   private boolean isSingleStepDebug;
   private short delayIndex;
   private short breakpointDelay;
   private boolean beExecuted;
   private boolean receiveContinue;
   private boolean isOnBreakpoint;
   /**
    * Fallback returned by getRelatedActor; AITerminal clears it on dispose.
    */
   protected Actor actor;
   private boolean hasBreakpoint;
   private AIAddin aiAddin;

   // Falls back to the node's own actor when no related actor exists.
   public Actor getRelatedActor(Actor source, short relation) {
      // The source must be non-null. Only a null related actor falls back, so the result is null
      // only when this node's actor is also null.
      Actor related = source.getRelatedActor(relation);
      return related == null?this.actor:related;
   }

   /**
    * The rule header holds a flag byte, the AI id, the rule id, the current scene id narrowed to a
    * short, then the actor's baseInfos[1]. The actor therefore needs at least two baseInfos
    * entries.
    */
   public void writeDebugMessage(PacketWriter writer, Actor actor, byte flag, short aiId, short ruleId) throws IOException {
      writer.writeByte(flag);
      writer.writeShort(aiId);
      writer.writeShort(ruleId);
      writer.writeShort((short)EngineFacade.getInstance().getSceneAddin().getCurSceneId());
      writer.writeShort(actor.baseInfos[1]);
   }

   /**
    * Same as the rule header but with the node id after the rule id, as terminals use it.
    */
   public void writeDebugMessage(PacketWriter writer, Actor actor, byte flag, short aiId, short ruleId, short nodeId) throws IOException {
      writer.writeByte(flag);
      writer.writeShort(aiId);
      writer.writeShort(ruleId);
      writer.writeShort(nodeId);
      writer.writeShort((short)EngineFacade.getInstance().getSceneAddin().getCurSceneId());
      writer.writeShort(actor.baseInfos[1]);
   }

   /**
    * Writes one boolean per node; AIRule extends this with counts and its children's flags.
    */
   public void writeExecuted(PacketWriter writer) throws IOException {
      writer.writeBoolean(this.beExecuted);
   }

   // Builds the full debug packet, prefixed with its encoded length.
   private byte[] getAllMessage(Actor actor) throws Exception {
      // The parts are written in the fixed order a reader expects: header, executed block, then
      // game block.
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      PacketWriter writer = new PacketWriter(stream);
      this.writeDebugMessage(writer, actor);
      this.writeExecutedMessage(writer, actor.getAI());
      this.writeGameMessage(writer, actor);
      // The body is captured before the writer and stream are closed.
      byte[] body = stream.toByteArray();
      // The prefix holds the body length only, not its own length, so a reader takes the prefix
      // and then exactly that many bytes.
      byte[] lengthPrefix = PacketWriter.getIntBuf(body.length);
      byte[] message = new byte[lengthPrefix.length + body.length];
      System.arraycopy(lengthPrefix, 0, message, 0, lengthPrefix.length);
      System.arraycopy(body, 0, message, lengthPrefix.length, body.length);
      writer.close();
      stream.close();
      return message;
   }

   public void resetBeExecuted() {
      this.beExecuted = false;
   }

   private void writeExecutedMessage(PacketWriter writer, AI ai) throws IOException {
      // With no AI, the whole block is left out, including its flag 5, so the game block's flag 4
      // follows the header directly.
      if(ai != null) {
         writer.writeByte(5);
         AIRule[] rules = ai.getRules();
         writer.writeShort(rules.length);
         AIRule[] ruleArray = rules;
         int ruleCount = rules.length;

         for(int index = 0; index < ruleCount; ++index) {
            AIRule rule = ruleArray[index];
            rule.writeExecuted(writer);
         }

      }
   }

   // Dumps the state of every actor in the scene plus the global game data.
   private void writeGameMessage(PacketWriter writer, Actor actor) throws IOException {
      // Writes flag 4 (DEBUG_FLAG_GAME); the scene id is written as an int here but as a short in
      // the headers.
      writer.writeByte(4);
      Scene scene = actor.getScene();
      writer.writeInt(scene.getSceneAddin().getCurSceneId());
      ArrayList actors = scene.getActors();
      writer.writeShort(actors.size());
      Iterator iterator = actors.iterator();

      // The outer loop runs once: the inner loop writes every actor, then the global data follows
      // and the method returns.
      while(true) {
         while(iterator.hasNext()) {
            Actor current = (Actor)iterator.next();
            writer.writeShort(current.parentActorId);
            writer.writeBoolean(current.isClear());
            writer.writeByte(current.baseInfos.length);
            short[] baseInfos = current.baseInfos;
            int count = baseInfos.length;

            int index;
            for(index = 0; index < count; ++index) {
               short info = baseInfos[index];
               writer.writeShort(info);
            }

            // The fixed count 15 matches the loop below, which reads data slots 17 through 31 from
            // group 0 and narrows each to a short.
            writer.writeByte(15);

            for(index = 17; index < 32; ++index) {
               short data = (short) current.getData(0, index);
               writer.writeShort(data);
            }

            int[] values;
            // Null arrays are written as a zero count so each actor record keeps the same shape;
            // properties use a byte count and the two custom arrays a short count.
            if(current.properties != null) {
               writer.writeByte(current.properties.length);
               values = current.properties;
               count = values.length;

               for(index = 0; index < count; ++index) {
                  int property = values[index];
                  writer.writeInt(property);
               }
            } else {
               writer.writeByte(0);
            }

            if(current.customDatas != null) {
               writer.writeShort(current.customDatas.length);
               values = current.customDatas;
               count = values.length;

               for(index = 0; index < count; ++index) {
                  int customData = values[index];
                  writer.writeInt(customData);
               }
            } else {
               writer.writeShort((short)0);
            }

            if(current.unifiedCustomDatas != null) {
               writer.writeShort(current.unifiedCustomDatas.length);
               values = current.unifiedCustomDatas;
               count = values.length;

               for(index = 0; index < count; ++index) {
                  int unifiedData = values[index];
                  writer.writeInt(unifiedData);
               }
            } else {
               writer.writeShort((short)0);
            }

            // The fixed count 19 covers the special data ints read at indexes 0 to 18.
            writer.writeByte(19);

            for(index = 0; index < 19; ++index) {
               count = current.getSpecialData(index);
               writer.writeInt(count);
            }

            writer.writeDouble(current.getVSpeed());
            writer.writeByte(current.getGravityState());
            int inner;
            // A null avoid list is written as a zero count, the same as an empty one.
            if(current.avoidAttackActors != null) {
               count = current.avoidAttackActors.size();
               writer.writeShort((short)count);

               for(inner = 0; inner < count; ++inner) {
                  short avoidedId = current.avoidAttackActors.get(inner).shortValue();
                  writer.writeShort(avoidedId);
               }
            } else {
               writer.writeShort((short)0);
            }

            writer.writeShort(current.getAttackFlag());
            short bindingCount = (short)current.getBindingObjectsCount();
            writer.writeShort(bindingCount);

            for(inner = 0; inner < bindingCount; ++inner) {
               Actor bound = (Actor)current.getBindingObjects().get(inner);
               // A null binding, or one without baseInfos, is written as -1 so the entries still
               // match the count written above.
               short boundId = -1;
               if(bound != null && bound.baseInfos != null) {
                  boundId = bound.baseInfos[1];
               }

               writer.writeShort(boundId);
            }
         }

         // Global data follows the last actor: system variates, then task values, then goods
         // counts, each after a short array length.
         GameDataAddin gameDataAddin = EngineFacade.getInstance().getGameDataAddin();
         IData[] systemVariates = gameDataAddin.getSystemVariates();
         writer.writeShort(systemVariates.length);
         IData[] variates = systemVariates;
         int variateCount = systemVariates.length;

         IData[] datas;
         for(int variateIndex = 0; variateIndex < variateCount; ++variateIndex) {
            SystemVariate variate = (SystemVariate)variates[variateIndex];
            // Variates of type 2 or lower write one int; higher types write an int length and then
            // that many ints.
            if(variate.getType() <= 2) {
               writer.writeInt(variate.getValue());
            } else {
               int[] variateValues = variate.getValues();
               int valueCount = variateValues.length;
               writer.writeInt(valueCount);

               for(int valueIndex = 0; valueIndex < valueCount; ++valueIndex) {
                  writer.writeInt(variateValues[valueIndex]);
               }
            }
         }

         datas = gameDataAddin.getTasks();
         writer.writeShort((short)datas.length);
         IData[] tasks = datas;
         int dataCount = datas.length;

         int dataIndex;
         for(dataIndex = 0; dataIndex < dataCount; ++dataIndex) {
            IData task = tasks[dataIndex];
            // Each entry must be a Task, and each goods entry a Goods, or the cast throws
            // ClassCastException.
            short taskValue = ((Task)task).getValue();
            writer.writeShort(taskValue);
         }

         datas = gameDataAddin.getGoodsDatas();
         writer.writeShort(dataCount = datas.length);

         for(dataIndex = 0; dataIndex < dataCount; ++dataIndex) {
            int goodsCount = ((Goods)datas[dataIndex]).getCount();
            writer.writeInt(goodsCount);
         }

         return;
      }
   }

   public AIAddin getAIAddin() {
      return this.aiAddin;
   }

   public void setAIAddin(AIAddin aiAddin) {
      this.aiAddin = aiAddin;
   }

   /**
    * This drops only the addin reference; subclasses such as AITerminal clear the actor field
    * themselves.
    */
   @Override
   public void dispose() {
      super.dispose();
      this.aiAddin = null;
   }

   private void sendMessage(Actor actor) {
   }

   public final void doDebug(Actor actor) {
   }

   public abstract void writeDebugMessage(PacketWriter writer, Actor actor) throws IOException;

   public void readMessage(PacketReader reader) throws Exception {
   }

   public void stopDebug() {
   }
}
