package com.engine.rpg.core.scene.actor;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IGraphics;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.EngineFacade;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.ActorDigital;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.Digital;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.DigitalTextObject;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.Equipment;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.EquipmentData;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.Goods;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.HeroData;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.Item;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.LevelUpParam;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.PartsElement;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.SkillData;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.ListItem;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_26mmCzh.ListView;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.SceneAddin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 英雄
 * 
 */
public class Hero extends BloodBarActor {

	/**
	 * 数字显示对象的最大容量
	 */
	private final static int DIGITAL_CAPACITY_MAX=10;
	/**
	 * 英雄游戏配置数据
	 */
	private HeroData heroGameData;
	/**
	 * 装备
	 */
	protected EquipmentData[][]putOnEquipment;
	/**
	 * 技能列表
	 */
	private List<SkillData>skillList;
	/**
	 * 道具
	 */
	private Props props;
	
	
	/**
	 * 攻击的回调函数
	 */
	private AttackCountCallback attackCallback = new AttackCountCallback() {
		
		@Override
		public void getBeAttackedCount(int count) {
			// Counts of zero or less are ignored, so a missed attack does not restart the combo
			// timer.
			if(count > 0){
				setComboCount(count);
			}
		}
	};
	/**
	 * 连招计时
	 */
	private short comboTimer=0;
	/**
	 * 连招数
	 */
	private short comboCount=0;
	
	
	/**
	 * 创建一个英雄
	 * 
	 * @param sceneAddin
	 *            : 场景扩展
	 */
	public Hero(SceneAddin sceneAddin) {
		super(sceneAddin);
		int gGoodsGridMax[] = gamedataAddin.getMaxOfEquipAvailable();
		// One row per body part, each row sized from getMaxOfEquipAvailable(). savePutOnEquipment
		// and readPutOnEquipment rely on this same shape, because the stream holds no lengths.
		putOnEquipment = new EquipmentData[gGoodsGridMax.length][];
		
		for(int i = 0; i < putOnEquipment.length; ++i){
			putOnEquipment[i] = new EquipmentData[gGoodsGridMax[i]];
		}
		skillList=new ArrayList<SkillData>();
		props = Props.getInstance();
	}
	
	@Override
	public void initialize(short properties[], int masks[], int strProperties[]) throws Exception {
		super.initialize(properties,masks,strProperties);
		
		// Entry 13 of the input array is used as the index into getHeroDatas().
		short id=properties[13];
		if(this.properties == null){
			this.properties = new int[39];
		}
		heroGameData=(HeroData)gamedataAddin.getHeroDatas()[id];
		//英雄初始的等级
		int level=heroGameData.getStartLevel();
		// The starting level is computed from zero, with create mode on and UI notices off, since
		// nothing is shown yet.
		this.doLevelUp(level, true, false);
		
		// Flag 64 is what addPropertyDigital checks before looking up digit effects. Without it,
		// changes show with no animation data.
		this.setFlag(64);
		super.initializeDigitalTextObjects(DIGITAL_CAPACITY_MAX);//初始化数字的最大容量
		
		this.setAttackCallback(this.attackCallback);
		
		super.initialize(heroGameData.getBloodRectangle());//血条区域
	}
	
	public void reset(){
		comboCount=0;
		comboTimer=0;
		Digital digital= this.getComboDigital();
		if(digital != null){
			short layerID=digital.getAnimationID();
			// -1 means the combo slot has no animation layer, so there is nothing to clear.
			if(layerID!=-1)
				this.clearDigital(layerID);
		}
	}
	/**
	 * 获得当前对象的数字类
	 * @return
	 */
	private ActorDigital getHeroDigital(){
		// -1 in baseInfos[27] means the actor has no digit configuration, and callers then get
		// null.
		short digitalID=this.baseInfos[27];//数字id
		if(digitalID != -1){
			return gamedataAddin.getActorDigital(digitalID);
		}else{
			return null;
		}
	}
	/**
	 * 获得连招层
	 * @return
	 */
	private Digital getComboDigital(){
		ActorDigital hdigital= getHeroDigital();
		if(hdigital != null){
			// Digit slot 3 holds the combo number. setComboCount uses the same slot.
			final byte DIGITAL_INDEX=3;
			return hdigital.getDigital(DIGITAL_INDEX);
		}else
			return null;
	}
	@Override
	public void logic() {
		super.logic();
		//连招
		if (comboCount > 0 && comboTimer < gamedataAddin.getComboTime()) {
			++comboTimer;
		}
		else {
			comboTimer = 0;
			comboCount = 0;
		}
	}

	@Override
	public void dispose() {
		// props is released and nulled before the parent is disposed. After this, every method
		// that forwards to props throws NullPointerException.
		if (props != null) {
			props.dispose();
			props = null;
		}
		skillList.clear();
		skillList = null;
		putOnEquipment = null;
		super.dispose();
	}
	/**
	 * 设置英雄当前适当的属性值
	 * @param propertyIndex
	 *            属性索引
	 * @param value
	 *             属性的值
	 */
	@Override
	public void setProperty(final int propertyIndex, final int value) {
		switch (propertyIndex) {
			case 13: // 升级
			{
				int aValue = value;
				final int minValue = heroGameData.getMinValue(propertyIndex);
				final int maxValue = heroGameData.getMaxValue(propertyIndex);
				if (aValue < minValue) {
					aValue = minValue;
				}
				else if (aValue > maxValue) {
					aValue = maxValue;
				}
				// After clamping to the configured min and max, the level is also capped at
				// getMaxLevel().
				if (aValue >= this.getMaxLevel()) {
					aValue = this.getMaxLevel();
				}
				// A level is only ever raised here. A value at or below the current level is
				// ignored, not applied.
				if (aValue > this.properties[13]) {
					doLevelUp(aValue, false, true);
				}
			}
				break;
			case 14:
				// Storing experience goes through the parent setter first, then levelUp(false) may
				// turn it into one or more levels.
				super.setProperty(propertyIndex, value);
				this.levelUp(false);
				break;
			default:
				super.setProperty(propertyIndex, value);
				break;
		}
	}
	
	@Override
	public void setProperty(final int propertyIndex, final int value, final boolean statistics,
			final int skillID) {
		int aValue = value;
		// Every index is clamped to the hero's configured min and max before the switch, including
		// the level and experience cases.
		final int minValue = heroGameData.getMinValue(propertyIndex);
		final int maxValue = heroGameData.getMaxValue(propertyIndex);
		
		if (aValue < minValue) {
			aValue = minValue;
		}
		else if (aValue > maxValue) {
			aValue = maxValue;
		}
		switch (propertyIndex) {
			case 13:
				if (aValue >= this.getMaxLevel()) {
					aValue = this.getMaxLevel();
				}
				if (aValue > this.properties[13]) {
					this.doLevelUp(aValue, false, true);
				}
				break;
			case 14:
				// This overload writes experience straight into the array rather than through the
				// parent setter, so statistics and skillID are not passed on for index 14.
				this.properties[propertyIndex] = aValue;
				this.levelUp(false);
				break;
			default:
				super.setProperty(propertyIndex, aValue, statistics, skillID);
				break;
		}
	}
	
	@Override
	public boolean isSameDataType(final Actor actor) {
		boolean parent = super.isSameDataType(actor);
		if (!parent) {
			// An Enemy whose type is -1 counts as the same kind as a hero.
			if (actor instanceof Enemy) {
				return ((Enemy) actor).getType() == -1;
			}
			return false;
		}
		return true;
	}
	
	@Override
	protected void drawDigitalTextObject(IGraphics g, DigitalTextObject object, int baseX, int baseY,
			int offsetX, int offsetY, boolean isReversal, boolean dead) {
		Digital comboTextObject=getComboDigital();//连招数显示
		if(comboTextObject != null){
			short animationId=comboTextObject.getAnimationID();
			if(animationId != -1){
				// When a combo layer exists, the caller's dead value is replaced by whether the
				// object differs from the combo animation id.
				dead=!object.equals(animationId);
			}
		}
		super.drawDigitalTextObject(g, object, baseX, baseY, offsetX, offsetY, isReversal, dead);
	}
	
	
	/**
	 * 连招
	 */
	private void setComboCount(int combo){
		// Each new hit restarts the timer and adds to the running combo.
		comboTimer = 0;
		this.comboCount+=combo;
		// The combo number is shown only from 2 hits up. The old digit on that layer is cleared
		// before the new total is added.
		if(comboCount > 1){
			ActorDigital hdigital=getHeroDigital();
			if(hdigital == null){
				return;
			}
			short aniLayerID=hdigital.getDigital(3).getAnimationID();
			if(aniLayerID != -1){
				this.clearDigital(aniLayerID);
				short offSet[]=hdigital.getDigitalOffsetPoint(3);
				this.addDigital(comboCount, aniLayerID, offSet[0], offSet[1],(byte)2, hdigital.getDigitalPath(3), null);
			}
		}
	}
	/**
	 * 连招数
	 * 
	 * @return
	 */
	public short getComboCount() {
		return this.comboCount;
	}
	
	/**
	 * 获得最大的等级
	 * @return 最大的等级
	 */
	public short getMaxLevel() {
		return heroGameData.getMaxLevel();
	}
	
	/**
	 * 升级
	 * @param newLevel: 设置新的等级
	 * @param createNotHero: 为 true 时按新等级从零计算属性增量
	 * @param notSaveProperty: 为 true 时通知UI更新
	 */
	private void doLevelUp(final int newLevel,final boolean createNotHero,final boolean notSaveProperty) {
		// The level is written before the loop, so the UI notice and the per-index deltas both see
		// the new level. The old level is kept only in the local oldLevel.
		int oldLevel = this.properties[13];
		this.properties[13] = newLevel;
		if(notSaveProperty == true && oldLevel != newLevel){
			// 在这里通知游戏层更新ui
			this.notifyUpdateUI((byte)1, 13);
		}
		//################# 在这里计算出新的英雄属性, 根据等级计算出其基本属性#################
		for(int i = 0; i < properties.length; ++i){
			float params[] = heroGameData.getParams(i);
			if(!LevelUpParam.isParamsValid(params)){
				continue;
			}
			// With createNotHero true, the full formula value at the new level is added instead of
			// the difference. For example, if formula(3) is 30 and formula(4) is 40, a normal step
			// adds 10, while a create step adds 40.
			int oldProperty = (createNotHero ? 0 : LevelUpParam.formula(oldLevel, params));//新建等级置0
			int property = LevelUpParam.formula(newLevel, params);
			int out = property - oldProperty;
			
			properties[i] += out;
			// Each index is capped at params[5] after the delta is applied. A later level that
			// would push past the cap leaves it at the cap.
			if(properties[i] > params[5]){
				properties[i] = (int)params[5];
			}
			if(notSaveProperty == true && out != 0){
				notifyUpdateUI((byte)1, i);
			}
		}
		// Index 0 is forced equal to index 1, and index 2 to index 3, after every level change. A
		// notice goes out only when the value actually moved and notifications are on.
		if(properties[1] != properties[0]){
			properties[0] =properties[1];
			// 在这里通知游戏层更新ui
			if(notSaveProperty == true)
				this.notifyUpdateUI((byte)1, 0);
		}
		if(properties[3] != properties[2]){
			properties[2] =properties[3];
			// 在这里通知游戏层更新ui
			if(notSaveProperty == true)
				this.notifyUpdateUI((byte)1, 2);
		}
	}
	
	
	/**
	 * 升级
	 */
	public int levelUp(boolean createHero) {
		boolean upgrade = false;
		// A zero threshold in index 12 would never lower index 14 in the loop below, so the method
		// returns at once with the current level.
		if(properties[12] == 0){
			return properties[13];
		}
		//等级已满
		if(properties[13] >= this.getMaxLevel()){
			return properties[13];
		}
		// Each pass spends one threshold's worth of experience. With threshold 100 and experience
		// 250, two levels are gained and 50 remains. doLevelUp may change index 12 itself, so
		// later passes can need more.
		while(properties[14] >= properties[12]){
			properties[14] -= properties[12];
			int preLevel = properties[13];
			// Once max level is reached mid-loop, the level stays put but experience is still
			// consumed by the remaining passes.
			if(preLevel < this.getMaxLevel()){
				// 等级+1
				preLevel += 1;
			}
			this.doLevelUp(preLevel,createHero,true);
			upgrade = true;
		}
		if(upgrade){
			this.setFlag(2048);
			notifyUpdateUI((byte)1, 14);
		}
		// Returns -1 when no level was gained. The early exits above return the current level
		// instead.
		return (upgrade ? properties[13] : -1);
	}
	// 通知ui刷新
	@Override
	public void notifyUpdateUI(byte mainType,int subType){
		EngineFacade.getInstance().notifyUpdateUI(this, mainType, subType);
	}
	
	

	/**
	 * 保存当前对象的"修改UI属性"
	 */
	public void saveNotifyUpdateUIProperty(DataOutputStream dos)throws IOException{
		// Four shorts in a fixed order. readNotifyUpdateUIProperty must read them back in the same
		// order.
		dos.writeShort(notifyUpdateUIProperty_Flag);
		dos.writeShort(notifyUpdateUIProperty_FlagEx);
		dos.writeShort(notifyUpdateUIProperty_Flag2);
		dos.writeShort(notifyUpdateUIProperty_Flag2Ex);
	}
	
	/**
	 * 读取对象的"修改UI属性"
	 */
	public void readNotifyUpdateUIProperty(DataInputStream dis)throws IOException{
		notifyUpdateUIProperty_Flag=dis.readShort();
		notifyUpdateUIProperty_FlagEx=dis.readShort();
		notifyUpdateUIProperty_Flag2=dis.readShort();
		notifyUpdateUIProperty_Flag2Ex=dis.readShort();
	}
	
	/**
	 * 获取角色装备列表<br>
	 * 
	 * @return 角色装备列表
	 */
	public List<EquipmentData> getEquipmentList(){
		return props.getEquipmentList();
	}
	/**
	 * 获取角色身上某个部位装备信息<br>
	 * 
	 * @param bodyPart 角色身上的部位
	 * @return 角色身上某个部位的装备信息
	 */
	public EquipmentData[] getPutOnEquipment(byte bodyPart){
		return putOnEquipment[bodyPart];
	}
	/**
	 * 获取角色身上某个部位的最低评分装备位置
	 */
	public int getMinScoreEquipmentId(byte bodyPart){
		EquipmentData[] arr = getPutOnEquipment(bodyPart);
		int min = 0;
		// Returns the first empty slot if there is one. Otherwise it returns the lowest-scoring
		// slot, with ties going to the later index. For scores [5, 3, 3] the result is 2. An empty
		// row returns 0.
		for(int i = 0; i < arr.length; ++i){
			EquipmentData eq = arr[i];
			if(eq == null){
				min = i;
				break;
			}
			if(i == 0){
				min = 0;
			}
			else{
				//由于i之前的装备一定不为 null, 所以这里无须判断
				EquipmentData minEq = arr[min];
				if(minEq.getEquipment().getScore() >= eq.getEquipment().getScore()){
					min = i;
				}
			}
		}
		return min;
	}
	/**
	 * 设置某个部位的装备数组的值
	 * @param bodyPart : 部位
	 * @param equipmentData : 装备
	 * @param id : 需要设置的装备索引位
	 */ 
	public void setPutOnEquipment(byte bodyPart, EquipmentData equipmentData, int id){
		putOnEquipment[bodyPart][id] = equipmentData;
	}
	/**
	 * 保存角色身上的装备
	 */
	public void savePutOnEquipment(DataOutputStream dos) throws Exception{
		for(int i = 0; i < putOnEquipment.length; ++i){
			EquipmentData[] arr = putOnEquipment[i];
			// Every slot is written in row order. An empty slot is a single int -1, and a filled
			// slot is the equipment id followed by its own data.
			for(EquipmentData e : arr){
				if(e == null){
					dos.writeInt(-1);
				}
				else{
					dos.writeInt(e.getEquipment().getId());
					e.write(dos);
				}
			}
		}
	}
	/**
	 * 读取角色身上的装备
	 */
	public void readPutOnEquipment(DataInputStream dis) throws Exception{
		for(int i = 0; i < this.putOnEquipment.length; ++i){
			for(int j = 0; j < this.putOnEquipment[i].length; ++j){
				int id = dis.readInt();
				// Must mirror savePutOnEquipment exactly. A -1 leaves the slot untouched, and any
				// other id is created, read, and registered with its Equipment before being
				// placed.
				if(id != -1){
					Equipment equipment = gamedataAddin.getEquipment(id);
					EquipmentData data = equipment.create();
					data.read(dis);
					equipment.add(data);
					putOnEquipment[i][j] = data;
				}
			}
		}
	}
	
	/**
	 * 判断道具列表中是否包含目标道具<br>
	 * 
	 * @param goods 目标道具
	 * @return 道具列表中是否包含目标道具
	 */
	public final boolean contains(Goods goods){
		return props.contains(goods);
	}
	
	/**
	 * 判断身上或背包中是否包含某件装备, 在equipment为null时, 返回 false<br>
	 * 
	 * @param equipment 目标装备
	 * @return 是否包含目标装备
	 */
	public final boolean contains(EquipmentData equipment){
		if(equipment == null){
			return false;
		}
		// Worn slots are checked first with equipment.equals, and empty slots simply do not match.
		// Only then is the bag searched.
		for(int i = 0; i < putOnEquipment.length; ++i){
			for(int j = 0; j < putOnEquipment[i].length; ++j){
				if(equipment.equals(putOnEquipment[i][j])){
					return true;
				}
			}
		}
		return props.contains(equipment);
	}
	
	/**
	 * 给角色添加一定数量的装备<br>
	 * 
	 * @param equipId 所添加装备的 ID
	 * @param equipCount 所添加装备的数量(count > 0)
	 * @return true
	 */
	public final boolean addEquipment(int equipId, int equipCount) {
		// The id is looked up before the count is checked, so an out-of-range id throws even for a
		// count of 0.
		Equipment equip=(Equipment)gamedataAddin.getEquipments()[equipId];
		if(equipCount > 0){
			// Each copy is created separately. The per-item result from addEquipment is discarded,
			// and the method always returns true.
			for(int i =0;i < equipCount; ++i){
				EquipmentData data = equip.create();
				this.addEquipment(data);
			}
		}
		return true;
	}
	
	/**
	 * 给角色添加一件装备<br>
	 * 
	 * @param equipment 所添加装备
	 * @return 添加结果
	 */
	public final int addEquipment(EquipmentData equipment){
		return props.addEquipment(equipment);
	}
	
	/**
	 * 丢掉一件装备<br>
	 * 
	 * @param equipment 要丢掉的装备
	 * @return 是否丢掉成功
	 */
	public final boolean dropEquipment(EquipmentData equipment) {
		return props.dropEquipment(equipment, true);
	}
	
	/**
	 * 穿上装备<br>
	 * 
	 * @param equipment 所穿装备
	 * @return 穿戴结果
	 */
	public final int putOnEquipment(EquipmentData equipment){
		return props.putOnEquipment(this, equipment);
	}
	
	/**
	 * 在指定索引处穿上装备<br>
	 * @param equipment:装备数据
	 * @param index:索引
	 * @return 穿戴结果
	 */
	public final int putOnEquipment(EquipmentData equipment, int index){
		return props.putOnEquipment(this, equipment, index);
	}
	/**
	 * 卸下装备<br>
	 * @param equipment:装备数据
	 * @return 卸下结果
	 */
	public final int putOffEquipment(EquipmentData equipment){
		return props.putOffEquipment(this, equipment);
	}
	/**
	 * 获取装备列表数量<br>
	 * @return : 装备列表数量
	 */
	public final int getEquipmentListCount(){
		return props.getEquipmentCount();
	}
	
	/**
	 * 将一件装备添加到 ListView中 <br>
	 * @param equipment 装备数据
	 * @param listView 装备列表容器
	 * @param x 每个 Item 左边距
	 * @param y 每个 Item 上边距
	 * @return : 是否添加成功
	 */
	public boolean addEquipment(EquipmentData equipment, ListView listView, int x, int y){
		// The short overloads below default each item to 100 by 100.
		return props.addEquipment(equipment, listView, x, y, 100, 100);
	}
	
	/**
	 * 将一件装备添加到 ListView中 <br>
	 * @param equipment 装备数据
	 * @param listView 装备列表容器
	 * @param x 每个 Item 左边距
	 * @param y 每个 Item 上边距
	 * @param width Item 宽
	 * @param height Item 高
	 * @return : 是否添加成功
	 */
	public boolean addEquipment(EquipmentData equipment, ListView listView, int x, int y, int width, int height){
		return props.addEquipment(equipment, listView, x, y, width, height);
	}
	
	/**
	 * 装备一件装备
	 * @param equipment : 装备数据
	 * @param addItem : 需要替换的 Item
	 * @param listView : 装备列表容器
	 * @param x : 左边距
	 * @param y : 上边距
	 * @return 穿戴结果
	 */
	public int putOnEquipment(EquipmentData equipment, ListItem addItem, ListView listView, int x, int y){
		return props.putOnEquipment(this, equipment, addItem, listView, x, y, 100, 100);
	}
	
	/**
	 * 装备一件装备
	 * @param equipment : 装备数据
	 * @param addItem : 需要替换的 Item
	 * @param listView : 装备列表容器
	 * @param x : 左边距
	 * @param y : 上边距
	 * @param width : Item的宽
	 * @param height : Item的高
	 * @return 穿戴结果
	 */
	public int putOnEquipment(EquipmentData equipment, ListItem addItem, ListView listView, int x, int y, int width, int height){
		return props.putOnEquipment(this, equipment, addItem, listView, x, y, width, height);
	}
	
	/**
	 * 在指定位置装备一件装备
	 * @param equipment : 装备数据
	 * @param index : 位置
	 * @param addItem : 需要替换的 Item
	 * @param listView : 装备列表容器
	 * @param x : 左边距
	 * @param y : 上边距
	 * @return 穿戴结果
	 */
	public int putOnEquipment(EquipmentData equipment, int index, ListItem addItem, ListView listView, int x, int y){
		return props.putOnEquipment(this, equipment, index, addItem, listView, x, y, 100, 100);
	}
	
	/**
	 * 在指定位置装备一件装备
	 * @param equipment : 装备数据
	 * @param index : 位置
	 * @param addItem : 需要替换的 Item
	 * @param listView : 装备列表容器
	 * @param x : 左边距
	 * @param y : 上边距
	 * @param width : Item的宽
	 * @param height : Item的高
	 * @return 穿戴结果
	 */
	public int putOnEquipment(EquipmentData equipment, int index, ListItem addItem, ListView listView, int x, int y, int width, int height){
		return props.putOnEquipment(this, equipment, index, addItem, listView, x, y, width, height);
	}
	/**
	 * 卸下一件装备<br>
	 * @param equipment ：装备数据
	 * @param listView ：装备列表容器
	 * @param x ：左边距
	 * @param y ：上边距
	 * @return : 是否卸装成功
	 */
	public boolean putOffEquipment(EquipmentData equipment, ListView listView, int x, int y){
		return props.putOffEquipment(this, equipment, listView, x, y, 100, 100);
	}
	
	/**
	 * 卸下一件装备<br>
	 * @param equipment ：装备数据
	 * @param listView ：装备列表容器
	 * @param x ：左边距
	 * @param y ：上边距
	 * @param width : Item的宽
	 * @param height : Item的高
	 * @return : 是否卸装成功
	 */
	public boolean putOffEquipment(EquipmentData equipment, ListView listView, int x, int y, int width, int height){
		return props.putOffEquipment(this, equipment, listView, x, y, width, height);
	}
	
	/**
	 * 丢弃一件装备<br>
	 * @param equipment ：装备数据
	 * @param listItem ：需要丢弃 Item
	 */
	public void dropEquipment(EquipmentData equipment, ListItem listItem){
		props.dropEquipment(equipment, true, listItem);
	}
	
	/**
	 * 装备列表UI绑定<br>
	 * @param listView 装备列表容器
	 * @param x 左边距
	 * @param y 上边距
	 */
	public void showEquipmentUI(ListView listView, int x, int y){
		// A body part of -1 binds the whole equipment list rather than one part.
		props.bindingEquipmentUI((byte)-1, listView, x, y, 100, 100);
	}
	
	/**
	 * 装备列表UI绑定<br>
	 * @param listView 装备列表容器
	 * @param x 左边距
	 * @param y 上边距
	 * @param width Item的宽
	 * @param height Item 的高
	 */
	public void showEquipmentUI(ListView listView, int x, int y, int width, int height){
		props.bindingEquipmentUI((byte)-1, listView, x, y, width, height);
	}
	
	/**
	 * 装备列表UI绑定<br>
	 * @param bodyPart 装备部位
	 * @param listView 装备列表容器
	 * @param x 左边距
	 * @param y 上边距
	 */
	public void showEquipmentUI(byte bodyPart, ListView listView, int x, int y){
		props.bindingEquipmentUI(bodyPart, listView, x, y, 100, 100);
	}
	
	/**
	 * 装备列表UI绑定<br>
	 * @param bodyPart 装备部位
	 * @param listView 装备列表容器
	 * @param x 左边距
	 * @param y 上边距
	 * @param width Item的宽
	 * @param height Item 的高
	 */
	public void showEquipmentUI(byte bodyPart, ListView listView, int x, int y, int width, int height){
		props.bindingEquipmentUI(bodyPart, listView, x, y, width, height);
	}
	
	/**
	 * 重置装备列表UI绑定<br>
	 * @param listView 装备列表容器
	 * @param x 左边距
	 * @param y 上边距
	 */
	public void resetEquipmentUI(ListView listView, int x, int y){
		props.resetEquipmentUIBindings((byte)-1, listView, x, y, 100, 100, true);
	}
	
	/**
	 * 重置装备列表UI绑定<br>
	 * @param listView 装备列表容器
	 * @param x 左边距
	 * @param y 上边距
	 * @param width Item的宽
	 * @param height Item 的高
	 */
	public void resetEquipmentUI(ListView listView, int x, int y, int width, int height){
		props.resetEquipmentUIBindings((byte)-1, listView, x, y, width, height, true);
	}
	
	/**
	 * 重置装备列表UI绑定<br>
	 * @param listView 装备列表容器
	 * @param x 左边距
	 * @param y 上边距
	 * @param width Item的宽
	 * @param height Item 的高
	 * @param enable 是否不管装备列表有没有变化都重绑定
	 */
	public void resetEquipmentUI(ListView listView, int x, int y, int width, int height, boolean enable){
		props.resetEquipmentUIBindings((byte)-1, listView, x, y, width, height, enable);
	}
	
	/**
	 * 重置装备列表UI绑定<br>
	 * @param bodyPart 装备部位
	 * @param listView 装备列表容器
	 * @param x 左边距
	 * @param y 上边距
	 */
	public void resetEquipmentUI(byte bodyPart, ListView listView, int x, int y){
		props.resetEquipmentUIBindings(bodyPart, listView, x, y, 100, 100, true);
	}
	/**
	 * 重置装备列表UI绑定<br>
	 * @param bodyPart 装备部位
	 * @param listView 装备列表容器
	 * @param x 左边距
	 * @param y 上边距
	 * @param width Item的宽
	 * @param height Item 的高
	 */
	public void resetEquipmentUI(byte bodyPart, ListView listView, int x, int y, int width, int height){
		props.resetEquipmentUIBindings(bodyPart, listView, x, y, width, height, true);
	}
	
	/**
	 * 重置装备列表UI绑定<br>
	 * @param bodyPart 装备部位
	 * @param listView 装备列表容器
	 * @param x 左边距
	 * @param y 上边距
	 * @param width Item 的宽
	 * @param height Item 的高
	 * @param enable 是否不管装备列表有没有变化都重绑定
	 */
	public void resetEquipmentUI(byte bodyPart, ListView listView, int x, int y, int width, int height, boolean enable){
		props.resetEquipmentUIBindings(bodyPart, listView, x, y, width, height, enable);
	}
	
	/**
	 * 排序装备列表<br>
	 * @param sortFlags : 排序标识
	 * @param acs ：升序/降序
	 */
	public void sortEquipment(String sortFlags, boolean acs){
		EquipmentComparator equipmentComparator = EngineFacade.getInstance().getComparatorFactory().createEquipmentComparator(sortFlags);
		props.sortEquipment(equipmentComparator, acs);
	}
	
	/**
	 * 排序道具列表<br>
	 * @param sortFlags : 排序标识
	 * @param acs ：升序/降序
	 */
	public void sortGoods(String sortFlags, boolean acs){
		GoodsComparator goodsComparator = EngineFacade.getInstance().getComparatorFactory().createGoodsComparator(sortFlags);
		props.sortGoods(goodsComparator, acs);
	}
	
	/**
	 * 给角色添加一定数量的道具<br>
	 * 参数可为负数, 表示丢掉<br>
	 * 
	 * @param goodsID 所添加道具的 id
	 * @param goodsCount 所添加道具的数量
	 * @return true
	 */
	public final boolean addGoods(int goodsID, int goodsCount) {
		return this.addGoods((Goods)gamedataAddin.getGoodsDatas()[goodsID], goodsCount);
	}
	
	/**
	 * 给角色添加一定数量的道具<br>
	 * 参数可为负数, 表示丢掉<br>
	 * 
	 * @param goods 所添加道具
	 * @param goodsCount 所添加道具的数量
	 * @return true
	 */
	public final boolean addGoods(Goods goods, int goodsCount) {
		// A positive count adds, a negative count drops its magnitude, and zero does nothing. The
		// result is true in every case.
		if(goodsCount > 0) {
			props.addGoods(goods, goodsCount);
		}
		else if(goodsCount < 0) {
			dropGoods(goods, -goodsCount);
		}
		return true;
	}
	
	/**
	 * 丢弃指定数量的道具<br>
	 * 
	 * @param goodsID : 道具的 id
	 * @param goodsCount : 道具的数量
	 */
	public final void dropGoods(int goodsID, int goodsCount) {
		Goods goods = (Goods)gamedataAddin.getGoodsDatas()[goodsID];
		props.dropGoods(goods, goodsCount);
	}
	
	/**
	 * 丢弃指定数量的道具<br>
	 * 
	 * @param goods : 道具
	 * @param goodsCount : 道具的数量
	 */
	public final void dropGoods(Goods goods, int goodsCount) {
		props.dropGoods(goods, goodsCount);
	}	
	
	/**
	 * 使用一定数量的道具<br>
	 * 
	 * @param enemy : 目标所属
	 * @param goods : 道具
	 * @param goodsCount : 道具数量
	 * @return : 使用结果
	 */
	public final int useGoods(Actor enemy, Goods goods, int goodsCount) {
		return props.useGoods(enemy, goods, goodsCount);
	}
	
	
	/**
	 * 获取道具列表数量<br>
	 * 
	 * @return: 道具列表数量
	 */
	public final int getGoodsCount(){
		return props.getGoodsCount();
	}
	/**
	 * 获取道具列表<br>
	 */
	public List<Goods> getGoodsList(){
		return props.getGoodsList();
	}
	
	
	/**
     * 添加一些道具<br>
     * @param goods: 原始道具数据
     * @param goodsCount: 道具数量
	 * @param listView : 道具列表容器
	 * @param x : 左边距
	 * @param y : 上边距
	 * @return 是否添加成功
     */
    public boolean addGoods(Goods goods, int goodsCount, ListView listView, int x, int y){
    	return props.addGoods(goods, goodsCount, listView, x, y, 100, 100);
	}
	/**
     * 添加一些道具<br>
     * @param goods: 原始道具数据
     * @param goodsCount: 道具数量
	 * @param listView : 道具列表容器
	 * @param x : 左边距
	 * @param y : 上边距
	 * @param width : Item的宽度
	 * @param height : Item的高度
	 * @return 是否添加成功
     */
    public boolean addGoods(Goods goods, int goodsCount, ListView listView, int x, int y, int width, int height){
    	return props.addGoods(goods, goodsCount, listView, x, y, width, height);
	}
	
	/**
	 * 使用道具<br>
	 * @param actor : 目标
	 * @param souceGoods : 道具数据
	 * @param goodsCount : 使用的数量
	 * @param listItem : 需要使用的 ListItem
	 * @param equipType : 使用/装备类型
	 * @return : 是否使用成功
	 */
    public boolean useGoods(Actor actor, Goods souceGoods, int goodsCount, ListItem listItem, short equipType){
    	return props.useGoods(actor, souceGoods, goodsCount, listItem, equipType);
	}
	
	/**
	 * 丢弃道具<br>
	 * @param goods : 道具数据
	 * @param goodsCount : 需要丢弃的数量
	 * @param listItem : 被丢弃的 Item
	 * @param equipType : 使用/装备类型
	 */
	public void dropGoods(Goods goods, int goodsCount, ListItem listItem, short equipType){
		props.dropGoods(goods, goodsCount, listItem, equipType);
	}
	
	/**
	 * 绑定道具列表UI<br>
	 * @param listView : 道具列表容器
	 * @param x : 左边距
	 * @param y : 上边距
	 * @param goodsType : 使用/装备类型
	 */
	public void showGoodsUI(ListView listView, int x, int y, short goodsType){
		// Integer.MIN_VALUE and Integer.MAX_VALUE as min and max pass the full int range, leaving
		// the range open.
		props.showGoodsUI(listView, x, y, 100, 100, goodsType, Integer.MIN_VALUE, Integer.MAX_VALUE);
	}
	/**
	 * 绑定道具列表UI<br>
	 * @param listView : 道具列表容器
	 * @param x : 左边距
	 * @param y : 上边距
	 * @param width : Item宽
	 * @param height : Item高
	 * @param equipType : 使用/装备类型
	 */
	public void showGoodsUI(ListView listView, int x, int y, int width, int height, short equipType){
		props.showGoodsUI(listView, x, y, width, height, equipType, Integer.MIN_VALUE, Integer.MAX_VALUE);
	}
	
	/**
	 * 绑定道具列表UI<br>
	 * @param listView : 道具列表容器
	 * @param x : 左边距
	 * @param y : 上边距
	 * @param width : Item宽
	 * @param height : Item高
	 * @param equipType : 使用/装备类型
	 * @param min : 最小值
	 * @param max : 最大值
	 */
	public void showGoodsUI(ListView listView, int x, int y, int width, int height, short equipType, int min, int max){
		props.showGoodsUI(listView, x, y, width, height, equipType, min, max);
	}
	
	/**
	 * 重新绑定道具列表UI<br>
	 * @param listView : 道具列表容器
	 * @param x : 左边距
	 * @param y : 上边距
	 * @param goodsType : 道具类型标识
	 */
	public void refreshGoodsUI(ListView listView, int x, int y, short goodsType){
		props.refreshGoodsUI(listView, x, y, 100, 100, goodsType, Integer.MIN_VALUE, Integer.MAX_VALUE);
	}
	
	/**
	 * 重新绑定道具列表UI<br>
	 * @param listView : 道具列表容器
	 * @param x : 左边距
	 * @param y : 上边距
	 * @param width : Item宽
	 * @param height : Item高
	 * @param equipType : 道具类型标识
	 */
	public void refreshGoodsUI(ListView listView, int x, int y, int width, int height, short equipType){
		props.refreshGoodsUI(listView, x, y, width, height, equipType, Integer.MIN_VALUE, Integer.MAX_VALUE);
	}
	
	/**
	 * 重新绑定道具列表UI<br>
	 * @param listView : 道具列表容器
	 * @param x : 左边距
	 * @param y : 上边距
	 * @param width : Item宽
	 * @param height : Item高
	 * @param equipType : 道具类型标识
	 * @param min : 最小值
	 * @param max : 最大值
	 */
	public void refreshGoodsUI(ListView listView, int x, int y, int width, int height, short equipType, int min, int max){
		props.refreshGoodsUI(listView, x, y, width, height, equipType, min, max);
	}
	
	/**
	 * 重置绑定道具列表UI<br>
	 * @param listView : 道具列表容器
	 * @param x : 左边距
	 * @param y : 上边距
	 * @param goodsType : 道具类型标识
	 */
	public void resetGoodsUI(ListView listView, int x, int y, short goodsType){
		// The short overloads force a rebind even when the list has not changed.
		props.resetGoodsUI(listView, x, y, 100, 100, goodsType, true, Integer.MIN_VALUE, Integer.MAX_VALUE);
	}
	
	/**
	 * 重置绑定道具列表UI<br>
	 * @param listView : 道具列表容器
	 * @param x : 左边距
	 * @param y : 上边距
	 * @param width : Item宽
	 * @param height : Item高
	 * @param equipType : 道具类型标识
	 */
	public void resetGoodsUI(ListView listView, int x, int y, int width, int height, short equipType){
		props.resetGoodsUI(listView, x, y, width, height, equipType, true, Integer.MIN_VALUE, Integer.MAX_VALUE);
	}
	
	/**
	 * 重置绑定道具列表UI<br>
	 * @param listView : 道具列表容器
	 * @param x : 左边距
	 * @param y : 上边距
	 * @param width : Item宽
	 * @param height : Item高
	 * @param equipType : 道具类型标识
	 * @param enable 是否不管道具列表有没有变化都重新绑定
	 */
	public void resetGoodsUI(ListView listView, int x, int y, int width, int height, short equipType, boolean enable){
		props.resetGoodsUI(listView, x, y, width, height, equipType, enable, Integer.MIN_VALUE, Integer.MAX_VALUE);
	}
	
	/**
	 * 重置绑定道具列表UI<br>
	 * @param listView : 道具列表容器
	 * @param x : 左边距
	 * @param y : 上边距
	 * @param width : Item宽
	 * @param height : Item高
	 * @param equipType : 道具类型标识
	 * @param enable 是否不管道具列表有没有变化都重新绑定
	 * @param min : 最小值
	 * @param max : 最大值
	 */
	public void resetGoodsUI(ListView listView, int x, int y, int width, int height, short equipType, boolean enable, int min, int max){
		props.resetGoodsUI(listView, x, y, width, height, equipType, enable, min, max);
	}
	
	/**
	 * 重置当前道具容器容量<br>
	 * @param goodsMaxSize : 最大容量
	 */
	public void setGoodsMaxSize(int goodsMaxSize){
		props.setGoodsMaxSize(goodsMaxSize);
	}
	public int getGoodsMaxSize(){
		return props.getGoodsMaxSize();
	}
	/**
	 * 重置当前装备容器容量<br>
	 * @param equipmentMaxSize : 最大容量
	 */
	public void setEquipmentMaxSize(int equipmentMaxSize){
		props.setEquipmentMaxSize(equipmentMaxSize);
	}
	public int getEquipmentMaxSize(){
		return props.getEquipmentMaxSize();
	}
	
	/**
	 * 自动合成<br>
	 * @param equip : 合成材料
	 * @return : 合成的物品
	 */
	public Item autoComposition(Item equip){
		return props.autoComposition(equip);
	}
	
	/**
	 * 分解装备<br>
	 * @param equipment : 装备数据
	 * @param total : 数量
	 * @return : 分解出来的零件数组集合
	 */
	public PartsElement[] decompostition(Item equipment, int total){
		return props.decompostition(this, equipment, total);
	}
	
	//==========角色动画效果==========//

    /**
     * 角色属性变化的数字效果
     * @param propertyIndex : 角色属性索引
     * @param dropValue : 角色当前属性变化的数值
	 * @param actorAnimationId : 角色数字配置id
     */
    @Override
    public void addPropertyDigital(int propertyIndex, int dropValue, int actorAnimationId){
		ActorDigital actorDigital = null;
		// Digit data is looked up only for a real id and when flag 64 is set. Otherwise aniId
		// stays -1 and path and offset stay null.
		if(actorAnimationId != -1 && this.checkFlag(64)){
			actorDigital = this.gamedataAddin.getActorDigital(actorAnimationId);
		}
		short aniId = -1;
		short[] digitalPath = null;
		short[] digitalOffsetPoint = null;
		// 按属性索引和增减方向选取对应的数字效果
		switch (propertyIndex) {
			// For index 0, a loss uses slot 0 and a gain uses slot 1, both anchored at
			// baseInfos[7] and baseInfos[8] plus baseInfos[20]. A zero change shows nothing.
			case 0:
				if(dropValue < 0) {
					if(actorDigital != null){
						aniId = actorDigital.getDigital(0).getAnimationID();
						digitalPath = actorDigital.getDigitalPath(0);
						digitalOffsetPoint = actorDigital.getDigitalOffsetPoint(0);
					}
					this.addDigital(dropValue, aniId,
							this.baseInfos[7],
							(short) (this.baseInfos[8] + this.baseInfos[20]),
							digitalPath, digitalOffsetPoint);
				}
				else if(dropValue > 0) {
					if(actorDigital != null){
						aniId = actorDigital.getDigital(1).getAnimationID();
						digitalPath = actorDigital.getDigitalPath(1);
						digitalOffsetPoint = actorDigital.getDigitalOffsetPoint(1);
					}
					this.addDigital(dropValue, aniId,
							this.baseInfos[7],
							(short) (this.baseInfos[8] + this.baseInfos[20]),
							digitalPath, digitalOffsetPoint);
				}
				break;
			// Indices 2 and 16 always add a digit, even for a zero change, at the default
			// position.
			case 2:
				if(actorDigital != null){
					aniId = actorDigital.getDigital(4).getAnimationID();
					digitalPath = actorDigital.getDigitalPath(4);
					digitalOffsetPoint = actorDigital.getDigitalOffsetPoint(4);
				}
				this.addDigital(dropValue, aniId, digitalPath, digitalOffsetPoint);
				break;
			case 16:
				if(actorDigital != null){
					aniId = actorDigital.getDigital(5).getAnimationID();
					digitalPath = actorDigital.getDigitalPath(5);
					digitalOffsetPoint = actorDigital.getDigitalOffsetPoint(5);
				}
				this.addDigital(dropValue, aniId, digitalPath, digitalOffsetPoint);
				break;
			// For index 33, a loss uses slot 6 at the same anchor as index 0. A gain uses slot 7
			// at the default position. Zero shows nothing.
			case 33:
				if(dropValue < 0) {
					if(actorDigital != null){
						aniId = actorDigital.getDigital(6).getAnimationID();
						digitalPath = actorDigital.getDigitalPath(6);
						digitalOffsetPoint = actorDigital.getDigitalOffsetPoint(6);
					}
					this.addDigital(dropValue, aniId,
							this.baseInfos[7],
							(short) (this.baseInfos[8] + this.baseInfos[20]),
							digitalPath, digitalOffsetPoint);
				}
				else if(dropValue > 0) {
					if(actorDigital != null){
						aniId = actorDigital.getDigital(7).getAnimationID();
						digitalPath = actorDigital.getDigitalPath(7);
						digitalOffsetPoint = actorDigital.getDigitalOffsetPoint(7);
					}
					this.addDigital(dropValue, aniId, digitalPath, digitalOffsetPoint);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public Object clone() {
		return null;
	}

	@Override
	public void reset(Actor actor) {

	}

	@Override
	public byte[][] getSaveInfo() {
		return null;
	}
}
