/*
 * Turns an integer index into a fresh script add-in object, implementing the engine's factory
 * interface with two positional class tables: one for condition add-ins and one for conduct
 * add-ins. Each create call picks the class at the given array slot and builds it through its
 * no-argument constructor by reflection. No instance is cached, so two calls with the same index
 * give two separate objects. The index is only a position, so reordering, inserting or deleting a
 * table entry changes which class every later index produces, while appending at the end leaves
 * existing indices unchanged. dispose drops both tables, so create calls must come before it.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_15sNrf8cqImtlF5rJwNQ;

import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_22tmtstG.ActorBaseInfoConditionAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_22tmtstG.ActorBaseInfoFlagConditionAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_22tmtstG.ActorCompareConditionAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_22tmtstG.ActorCustomDataConditionAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_22tmtstG.ActorDataCalculateConditionAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_22tmtstG.ActorNearActorConditionAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_22tmtstG.ActorPropertyConditionAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_22tmtstG.ActorStateConditionAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_22tmtstG.ActorTouchConditionAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_22tmtstG.ActorUnifiedCustomDataConditionAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_22tmtstG.GoodsConditionAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_22tmtstG.KeyConditionAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_22tmtstG.SelectiveDialogueConditionAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_22tmtstG.SystemVariateConditionAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_22tmtstG.TaskConditionAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu.ActorBaseInfoAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu.ActorCustomDataAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu.ActorDataCalculateAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu.ActorPropertyAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu.ActorRemoveBloodRectangleAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu.ActorSpecialDataAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu.ActorUnifiedCustomDataAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu.AddActorAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu.AddEquipAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu.AddGoodsAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu.AddSkillAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu.BaseInfoFlagAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu.BindingActorAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu.CameraAutoMoveAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu.CameraFollowAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu.CameraMoveToActorAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu.CameraMoveToPointAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu.CameraZoomAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu.CarmeraControlAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu.ClearParticlesAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu.DoActionAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu.DoDelayAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu.DoDialogAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu.DoSelectiveDialogueAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu.DoubleActorDataCalculateAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu.ExecuteGuideAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu.InvokeFunctionAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu.LockCameraAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu.ModifyCameraExtensionAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu.MoveActorAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu.NotifyUpdateUIAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu.PlayMusicAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu.PostProcessorBloomAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu.PostProcessorCrtMonitorAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu.PostProcessorCurvatureAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu.RelatedActorAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu.RemoveActorAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu.ReplaceAnimationConductAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu.ReplaceMLGAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu.SaveAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu.SceneColorationAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu.SetActorNameAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu.SetActorScaleAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu.SetActorStateAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu.SetFpsAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu.SetGravitySystemAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu.SetSystemVariateAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu.SetTaskValueAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu.ShoppingAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu.StatisticalDataAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu.StopPlayMusicAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu.SwitchSceneAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu.SwitchUIAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_39WuoWoeirJKj.SSB_40GB0LqqiO3Itzpdu.WaittingDialogClosedAddin;
import com.studio.client.engine.script.ConditionAddin;
import com.studio.client.engine.script.Conduct;

//AddinFactory用于创建插件的实例
public class ScriptAddinFactory implements com.studio.client.engine.script.ScriptAddinFactory {
	//条件附加的类列表，按索引创建实例
	private Class[] conditionAddinsClass = { TaskConditionAddin.class,
			SystemVariateConditionAddin.class, GoodsConditionAddin.class,
			ActorBaseInfoConditionAddin.class,
			ActorBaseInfoFlagConditionAddin.class,
			ActorPropertyConditionAddin.class,
			ActorCustomDataConditionAddin.class,
			ActorStateConditionAddin.class,
			ActorNearActorConditionAddin.class,
			SelectiveDialogueConditionAddin.class, KeyConditionAddin.class,
			ActorCompareConditionAddin.class,
			ActorDataCalculateConditionAddin.class,
			ActorTouchConditionAddin.class,
			ActorUnifiedCustomDataConditionAddin.class };

	//行为附加的类列表，按索引创建实例
	private Class[] conductAddinsClass = { MoveActorAddin.class,
			AddActorAddin.class, RemoveActorAddin.class,
			DoActionAddin.class, ActorSpecialDataAddin.class, ActorPropertyAddin.class,
			ActorCustomDataAddin.class,SetActorStateAddin.class,
			SetTaskValueAddin.class, SetSystemVariateAddin.class,
			ExecuteGuideAddin.class, StatisticalDataAddin.class,
			SwitchSceneAddin.class, CameraMoveToPointAddin.class,
			CameraMoveToActorAddin.class, CameraFollowAddin.class,
			CarmeraControlAddin.class, CameraAutoMoveAddin.class,
			DoDialogAddin.class, DoSelectiveDialogueAddin.class,
			AddGoodsAddin.class, AddEquipAddin.class, AddSkillAddin.class,
			ShoppingAddin.class, PlayMusicAddin.class, StopPlayMusicAddin.class,
			SaveAddin.class, ReplaceAnimationConductAddin.class,
			SwitchUIAddin.class, SceneColorationAddin.class,
			BaseInfoFlagAddin.class, SetFpsAddin.class,
			SetGravitySystemAddin.class, NotifyUpdateUIAddin.class,
			LockCameraAddin.class, DoubleActorDataCalculateAddin.class,
			ActorDataCalculateAddin.class,InvokeFunctionAddin.class,
			CameraZoomAddin.class,ActorBaseInfoAddin.class,
			ModifyCameraExtensionAddin.class,PostProcessorBloomAddin.class,DoDelayAddin.class,
			SetActorNameAddin.class,ReplaceMLGAddin.class,PostProcessorCrtMonitorAddin.class,PostProcessorCurvatureAddin.class,
			BindingActorAddin.class,ActorUnifiedCustomDataAddin.class,
			SetActorScaleAddin.class,ClearParticlesAddin.class,WaittingDialogClosedAddin.class,
			ActorRemoveBloodRectangleAddin.class,RelatedActorAddin.class};

	
	//根据索引通过反射创建插件类的实例，失败时返回null
	@Override
	public ConditionAddin createConditionAddin(int index) {
		// The table holds 15 entries, so valid indices run from 0 to 14. For example, index 0
		// gives TaskConditionAddin and index 10 gives KeyConditionAddin. A negative index, or 15
		// and above, throws ArrayIndexOutOfBoundsException, which is not caught here. After
		// dispose the field is null, so this line throws NullPointerException instead.
		Class type = conditionAddinsClass[index];
		// Only the two reflective checked exceptions are caught below. Anything else, such as the
		// ClassCastException from the cast, propagates to the caller.
		try {
			// Class.newInstance calls the public no-argument constructor, so every listed class
			// needs one. The cast to ConditionAddin fails with an uncaught ClassCastException if
			// an entry does not implement that interface. Class.newInstance also rethrows any
			// exception the constructor itself throws, without wrapping it.
			return (ConditionAddin)type.newInstance();
		} catch (InstantiationException e) {
			// InstantiationException is raised when the class is abstract, is an interface, or has
			// no no-argument constructor. The trace is printed and execution falls through to the
			// null return.
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			// IllegalAccessException is raised when the no-argument constructor is not accessible
			// from this class, for example because it is private. This case is handled the same
			// way: the trace is printed and null is returned.
			e.printStackTrace();
		}
		// This line is reached only after one of the two catches, so a null result means
		// reflection failed. Callers get no exception in that case and must check for null
		// themselves.
		return null;
	}

	/**
	 * Mirrors createConditionAddin, but draws from the conduct table. For example, index 3 gives
	 * DoActionAddin and index 12 gives SwitchSceneAddin.
	 */
	@Override
	public Conduct createConductAddin(int index) {
		// The conduct table has 54 entries, so valid indices are 0 to 53, and index 53 is
		// RelatedActorAddin. Index 54 or any negative value throws an uncaught
		// ArrayIndexOutOfBoundsException. After dispose this line throws NullPointerException.
		Class type = conductAddinsClass[index];
		// The try block covers only the reflective construction. The table lookup above has
		// already succeeded or thrown by the time it is entered.
		try {
			// The cast throws ClassCastException, not caught here, if an entry does not implement
			// Conduct.
			return (Conduct)type.newInstance();
		} catch (InstantiationException e) {
			// Raised for an abstract class, an interface, or a class without a no-argument
			// constructor. After the stack trace is printed, control goes to the null return
			// below.
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			// Raised when the no-argument constructor is not accessible from this factory. Like
			// the case above, it ends in a null return rather than an exception.
			e.printStackTrace();
		}
		// This line is reached only when one of the two caught reflective exceptions occurred. A
		// null Conduct therefore signals a failed construction, not a valid empty result.
		return null;
	}

	/**
	 * Releases only this factory's references to the two class tables. Add-in instances already
	 * handed out are not touched and stay usable by whoever holds them.
	 */
	@Override
	public void dispose() {
		// With this field null, a later createConditionAddin call fails with NullPointerException
		// at the array lookup. It does not return null, because that exception is not among those
		// caught.
		conditionAddinsClass = null;
		// Clearing this field has the same effect on createConductAddin. The factory cannot be
		// reused after dispose, because nothing in it restores either table.
		conductAddinsClass = null;
	}
}
