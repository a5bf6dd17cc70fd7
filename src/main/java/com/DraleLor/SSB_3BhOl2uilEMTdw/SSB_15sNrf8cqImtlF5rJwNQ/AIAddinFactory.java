/*
 * Maps numeric addin indices to concrete condition and terminal classes, and builds a fresh
 * instance of the chosen class on each request. Two class arrays act as lookup tables:
 * createConditionAddin reads the condition table and createTerminalAddin reads the terminal table,
 * and each casts the new object to the AICondition or AITerminal interface. The tables are the
 * only state, shared by the create methods and cleared by dispose, so create calls work only
 * before dispose. Instantiation goes through reflection, so each listed class needs a no-argument
 * constructor the factory can reach.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_15sNrf8cqImtlF5rJwNQ;

import com.ai.debug.AICondition;
import com.ai.debug.AITerminal;
import com.ai.debug.AIAddinFactory2;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG.ActionPlayConditionAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG.ActorBindingConditionAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG.ActorCameraFollwedConditionAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG.ActorCompareConditionAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG.ActorDataCalculateConditionAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG.ActorTouchConditionAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG.BaseInfoConditionAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG.BaseInfoFlagConditionAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG.CloneableConditionAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG.CollisionConditionAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG.CommentConditionAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG.ConditionsetAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG.CurHeroConditionAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG.CustomDataConditionAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG.DataLayerAssignXYConditionAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG.DataLayerOffsetXYConditionAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG.FpsConditionAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG.FrameFlagConditionAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG.GravityStateConditionAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG.InScriptStateConditionAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG.JoystickConditionAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG.KeyConditionAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG.PathMoveConditionAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG.PropertyConditionAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG.RandomConditionAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG.RectangleConditionAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG.SceneIdConditionAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG.SpecialDataConditionAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG.StateConditionAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG.SystemVariateConditionAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG.TilePreciseCollisionConditionAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG.TileRectangleCollisionConditionAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_22tmtstG.UnifiedCustomDataConditionAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD.ActorAnimationPauseResumeTerminalAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD.ActorDataCalculateTerminalAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD.ActorOnSlopeTerminalAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD.ActorShaderTerminalAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD.ActorTipsTerminalAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD.AddBuffTerminalAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD.AddGoodsEquipmentTerminalAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD.AttackFlagTerminalAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD.AvoidAttackActorTerminalAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD.BaseInfoFlagTerminalAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD.BaseInfoTerminalAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD.CameraZoomTerminalAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD.ClearCloneActorTerminalAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD.ClearParticlesTerminalAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD.ClearReplaceActorTerminalAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD.CloneActorTerminalAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD.CloseParticleEffectTerminalAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD.CommentTerminalAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD.CustomDataTerminalAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD.DataLayerRandomAccessTerminalAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD.DoAttackTerminalAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD.DoBindingActorTerminalAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD.DoLinearMoveTerminalAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD.DoMoveByJoystickTerminalAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD.DoMoveTerminalAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD.DoPathMoveTerminalAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD.DoRecoverTerminalAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD.DoubleActorDataCalculateTerminalAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD.EmittedParticleEffectTerminalAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD.EmittedParticlesTerminalAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD.InvokeFunctionTerminalAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD.LevelUpTerminalAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD.MapDataLayerTerminalAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD.MoveByTouchAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD.NotifyUpdateUITerminalAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD.PlaySoundTerminalAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD.PropertyTerminalAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD.RemoveBuffTerminalAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD.RemoveSkillAttackTerminalAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD.ReplaceActorTerminalAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD.ReplaceAnimationTerminalAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD.ReplaceMLGTerminalAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD.ResetActionPlayTerminalAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD.SceneColorationTerminalAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD.SetActorFrameDelayTerminalAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD.SetActorScaleTerminalAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD.SetCurHeroTerminalAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD.SetFaceDirectionTerminalAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD.SetFpsTerminalAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD.SetJumpTerminalAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD.SetPathTerminalAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD.SetStateTerminalAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD.SetXYByCameraTerminalAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD.ShowTipsTerminalAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD.SpecialDataTerminalAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD.SwitchUITerminalAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD.SystemVariateTerminalAddin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_21Jo1dh66.SSB_23ASBjIUJaaKqauGkilD.UnifiedCustomDataTerminalAddin;

/**
 * such like c++ factory，新写的插件需要在此处的数组中注册才行，数组下标即插件的编号。
 * */
public class AIAddinFactory implements AIAddinFactory2
{
	/**
	 * Condition lookup table with 33 entries, so valid indices run from 0 to 32; for example index
	 * 0 yields KeyConditionAddin and index 32 yields ConditionsetAddin. Because a position is the
	 * number, inserting or removing an entry in the middle shifts every later class to a new
	 * index, and any stored index past that point then resolves to a different addin. Appending at
	 * the end leaves existing numbers unchanged. Each class listed here must implement
	 * AICondition, or the cast in createConditionAddin fails.
	 */
	private Class[] conditionAddinsClass = {
			KeyConditionAddin.class,
			BaseInfoConditionAddin.class,
			BaseInfoFlagConditionAddin.class,
			PropertyConditionAddin.class,
			CustomDataConditionAddin.class,
			StateConditionAddin.class,
			ActionPlayConditionAddin.class,
			RectangleConditionAddin.class,
			CollisionConditionAddin.class,
			ActorCompareConditionAddin.class,
			ActorDataCalculateConditionAddin.class,
			RandomConditionAddin.class,
			SystemVariateConditionAddin.class,
			PathMoveConditionAddin.class,
			DataLayerOffsetXYConditionAddin.class,
			DataLayerAssignXYConditionAddin.class,
			CloneableConditionAddin.class,
			TileRectangleCollisionConditionAddin.class,
			ActorTouchConditionAddin.class,
			GravityStateConditionAddin.class,
			SpecialDataConditionAddin.class,
			JoystickConditionAddin.class,
			FrameFlagConditionAddin.class,
			FpsConditionAddin.class,
			ActorBindingConditionAddin.class,
			CurHeroConditionAddin.class,
			TilePreciseCollisionConditionAddin.class,
			SceneIdConditionAddin.class,
			UnifiedCustomDataConditionAddin.class,
			CommentConditionAddin.class,
			InScriptStateConditionAddin.class,
			ActorCameraFollwedConditionAddin.class,
			ConditionsetAddin.class
	};
	/**
	 * Terminal lookup table with 58 entries, indices 0 to 57; index 0 yields DoMoveTerminalAddin
	 * and index 57 yields ActorAnimationPauseResumeTerminalAddin. It is numbered independently of
	 * the condition table, so the same index names different classes in the two tables. For
	 * example, 1 is BaseInfoConditionAddin there but SetStateTerminalAddin here. The same ordering
	 * rule applies: add new terminals at the end to keep existing numbers stable, and each class
	 * must implement AITerminal.
	 */
	private Class[] terminalAddinsClass = {
			DoMoveTerminalAddin.class,
			SetStateTerminalAddin.class,
			BaseInfoTerminalAddin.class,
			BaseInfoFlagTerminalAddin.class,
			CustomDataTerminalAddin.class,
			PropertyTerminalAddin.class,
			DoAttackTerminalAddin.class,
			SetFaceDirectionTerminalAddin.class,
			LevelUpTerminalAddin.class,
			ActorDataCalculateTerminalAddin.class,
			DoubleActorDataCalculateTerminalAddin.class,
			ResetActionPlayTerminalAddin.class,
			ReplaceActorTerminalAddin.class,
			SystemVariateTerminalAddin.class,
			SetXYByCameraTerminalAddin.class,
			SetPathTerminalAddin.class,
			DoPathMoveTerminalAddin.class,
			EmittedParticlesTerminalAddin.class,
			ClearParticlesTerminalAddin.class,
			MoveByTouchAddin.class,
			SwitchUITerminalAddin.class,
			SceneColorationTerminalAddin.class,
			SetFpsTerminalAddin.class,
			SetJumpTerminalAddin.class,
			NotifyUpdateUITerminalAddin.class,
			CloneActorTerminalAddin.class,
			ClearCloneActorTerminalAddin.class,
			ReplaceAnimationTerminalAddin.class,
			ShowTipsTerminalAddin.class,
			InvokeFunctionTerminalAddin.class,
			CameraZoomTerminalAddin.class,
			SpecialDataTerminalAddin.class,
			AddGoodsEquipmentTerminalAddin.class,
			PlaySoundTerminalAddin.class,
			ActorShaderTerminalAddin.class,
			DoLinearMoveTerminalAddin.class,
			DoMoveByJoystickTerminalAddin.class,
			ClearReplaceActorTerminalAddin.class,
			DoRecoverTerminalAddin.class,
			ReplaceMLGTerminalAddin.class,
			EmittedParticleEffectTerminalAddin.class,
			CloseParticleEffectTerminalAddin.class,
			DataLayerRandomAccessTerminalAddin.class,
			ActorTipsTerminalAddin.class,
			AvoidAttackActorTerminalAddin.class,
			DoBindingActorTerminalAddin.class,
			SetCurHeroTerminalAddin.class,
			SetActorFrameDelayTerminalAddin.class,
			AttackFlagTerminalAddin.class,
			UnifiedCustomDataTerminalAddin.class,
			AddBuffTerminalAddin.class,
			RemoveBuffTerminalAddin.class,
			RemoveSkillAttackTerminalAddin.class,
			SetActorScaleTerminalAddin.class,
			CommentTerminalAddin.class,
			ActorOnSlopeTerminalAddin.class,
			MapDataLayerTerminalAddin.class,
            ActorAnimationPauseResumeTerminalAddin.class
	};

	/**
	 * Builds a new condition addin for a table index; every call returns a separate object, and
	 * nothing is cached or shared between callers. It returns null when reflection or the cast
	 * fails, so callers must handle a null result rather than an exception in that case.
	 */
	@Override
	public AICondition createConditionAddin(int index) {
		// The lookup sits outside the try block, so two failures reach the caller uncaught: an
		// index below 0 or above 32 throws ArrayIndexOutOfBoundsException, and a call after
		// dispose throws NullPointerException because the table is null.
		Class addinClass = conditionAddinsClass[index];
		try {
			// newInstance runs the class's no-argument constructor; a class without one, or with
			// one that is not accessible, raises an exception that the catch below turns into a
			// null result. The cast is also inside the try, so a listed class that is not an
			// AICondition ends in null through ClassCastException instead of propagating.
			return (AICondition) addinClass.newInstance();
		} catch (Exception e) {
			// Only Exception subclasses are caught; an Error, such as one raised while
			// initialising the addin class, still propagates. The stack trace goes to standard
			// error and the failure is not otherwise reported to the caller.
			e.printStackTrace();
		}
		// Reached only when the index was in range but instantiation or the cast failed.
		return null;
	}

	/**
	 * Terminal counterpart of createConditionAddin with the same flow: look up the class by index,
	 * instantiate it, cast it, or return null on a caught failure. Each call again yields a new,
	 * independent object.
	 */
	@Override
	public AITerminal createTerminalAddin(int index) {
		// Valid indices are 0 to 57. Any other value, or any call after dispose, throws from this
		// line, which is outside the try, so the exception is not caught here.
		Class addinClass = terminalAddinsClass[index];
		try {
			// A listed class that does not implement AITerminal fails this cast inside the try and
			// so yields null rather than a thrown exception; the same goes for a missing or
			// inaccessible no-argument constructor.
			return (AITerminal) addinClass.newInstance();
		} catch (Exception e) {
			// Same handling as the condition path: the trace is printed, and control falls through
			// to return null.
			e.printStackTrace();
		}
		// A null here means the terminal could not be created even though its index matched a
		// table entry.
		return null;
	}

	/**
	 * Drops both tables, so this factory no longer holds the class objects they reference. The
	 * factory is not usable afterwards: any later create call fails with NullPointerException at
	 * the array lookup. Calling dispose more than once does no harm, since it only assigns null to
	 * the two fields.
	 */
	@Override
	public void dispose() {
		conditionAddinsClass = null;
		terminalAddinsClass = null;
	}
}
