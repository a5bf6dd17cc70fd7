/*
 * Loads particle definitions from a binary resource into a two-level table (shot groups holding
 * particle groups, which hold particle models) and emits pooled particles from it. addParticle
 * resolves a group, works out an emission position and activates one pooled particle per model,
 * while create reuses a non-alive pooled particle or appends a new one. Each frame,
 * doParticlesLogic and drawParticles walk the same pool, and the close methods end particles by
 * shooter and delay state. onLoad must run before any emission, and the AnimationProject received
 * through update is handed to every particle constructed after it arrives.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_31iEAGr;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.IGraphics;
import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.ResourceMaster;
import com.game.core.observer.Observable;
import com.DraleLor.SSB_3BhOl2uilEMTdw.game.GameEngine;
import com.soldazo.engine.addin.Addin;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.AnimationProject;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_24BY7L30vHt8ajcS.Frame;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_25rbu04Ix7aK.SkillData;
import com.app.core.addin.path.PathAddin;
import com.engine.rpg.core.scene.actor.Actor;
import com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_35ve2xcnmKs.Scene;
import com.DraleLor.SSB_5owIQ.SSB_56yvCV22L1Orr1hk.SSB_57Pvp7.Rectangle;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class ParticleAddin extends Addin
{
	/** Nhóm id xác định nhóm hạt được chọn để tạo. */
	private ParticleShotsGroup[] particleShotsGroups;
	
	/** Pool quản lý particle */
	private ArrayList<Particle> particlePool = new ArrayList<Particle>();
	
	/**
	 * Set through update when an AnimationProject is observed and passed to each newly constructed
	 * Particle; particles built before then get whatever the field holds, null at start.
	 */
	private AnimationProject animationProject;
	/**
	 * Set through update and only exposed through getPathAddin here.
	 */
	private PathAddin pathAddin;
	
	/**
	 * Values accepted as clearType by closeParticles; any other value clears nothing.
	 */
	private static final byte CLEAR_DURING_DELAY_PARTICLES 	= 0;	// Xoá hiệu ứng cần delay.
	private static final byte CLEAR_DOLOGIC_PARTICLES	  	= 1;	// Xoá hiệu ứng đang chạy logic.
	private static final byte CLEAR_ALL_PARTICLES		  	= 2;	// Xoá tất cả
	
	/**
	 * Lấy nhóm shot tinh linh.
	 * @param particleShotsGroupId
	 * @return
	 */
	public ParticleShotsGroup getParticleShotsGroup(int particleShotsGroupId)
	{
		// Indexes the table built by onLoad directly, so an id outside 0..size-1 throws, and so
		// does any call before onLoad.
		return particleShotsGroups[particleShotsGroupId];
	}

	/**
	 * Thêm các hạt.
     * @param particleShotsGroupId Nhóm tinh linh được sử dụng.
     * @param particleGroupId   Các kiểu bắn của tinh linh.
     * @param shooter Nguồn phát ra hạt
     * @param value  Sát thuong tinh linh
	 * @return số hạt được kích hoạt
	 */
	public int addParticle(int particleShotsGroupId, int particleGroupId,
			int dx, int dy, Actor shooter, Actor belongTo, byte dirHit, short projectileSpeedX, short projectileSpeedY,
			boolean phyAttack, boolean mgcAttack,
			boolean isHackedMax, boolean isAdditionX, boolean isAdditionY, boolean fixedRotatation,
			boolean addVelocityToX, boolean addVelocityToY, boolean isUseGravity,
			boolean isGravityConstraints, boolean isMotionConstraints, boolean isDollyConstraints, 
			boolean hasMotionTrail, boolean isEmittedByAttack, boolean isEmittedByActor, boolean isRight, int value, SkillData skillData, short castSkillId, boolean addBuff
			)
	{
		// Tìm nhóm
		ParticleGroup particleGroup = particleShotsGroups[particleShotsGroupId].getParticleGroup(particleGroupId);
		
		// Nạp vào pool
		return addParticle(particleGroup, 
				dx, dy, shooter, belongTo, dirHit, projectileSpeedX, projectileSpeedY,
				phyAttack, mgcAttack,
				isHackedMax, isAdditionX, isAdditionY, fixedRotatation,
				addVelocityToX, addVelocityToY, isUseGravity, 
				isGravityConstraints, isMotionConstraints, isDollyConstraints,
				hasMotionTrail, isEmittedByAttack, isEmittedByActor, isRight, value, skillData, castSkillId, addBuff
				);
	}
	
	public int addParticle(ParticleGroup particleGroup, 
			int dx, int dy, Actor shooter, Actor belongTo, byte dirHit, short projectileSpeedX, short projectileSpeedY,
			boolean phyAttack, boolean mgcAttack,
			boolean isHackedMax, boolean isAdditionX, boolean isAdditionY, boolean fixedRotatation,
			boolean addVelocityToX, boolean addVelocityToY, boolean isUseGravity,
			boolean isGravityConstraints, boolean isMotionConstraints, boolean isDollyConstraints, 
			boolean hasMotionTrail, boolean isEmittedByAttack, boolean isEmittedByActor, boolean isRight, int value, SkillData skillData, short castSkillId, boolean addBuff
			)
	{
		// dx and dy go straight in as the position, with Short.MIN_VALUE offsets and the
		// shooter-follow flag false. This path returns the number of activated particles.
		if (isEmittedByActor)
		{
			return activateParticle(particleGroup, shooter, belongTo, false, Short.MIN_VALUE, Short.MIN_VALUE, dx, dy, dirHit, projectileSpeedX, projectileSpeedY,
					phyAttack, mgcAttack,
					isHackedMax, isAdditionX, isAdditionY, fixedRotatation,
					addVelocityToX, addVelocityToY, isUseGravity,
					isGravityConstraints, isMotionConstraints, isDollyConstraints, 
					hasMotionTrail, isEmittedByAttack, isRight, value, skillData, castSkillId, addBuff
					);
		}
		else
		{
			// Xác định toạ độ bắn hạt
			short px = 0, py = 0;
			short offsetX = 0, offsetY = 0;
			boolean getPtsFromShooter = false; 
			// Integer.MIN_VALUE in either dx or dy asks for the centre of the shooter's current
			// attack box instead of an offset; 0 is returned with nothing emitted unless the
			// current frame is a key frame with a non-empty attack box.
			if (dx == Integer.MIN_VALUE || dy == Integer.MIN_VALUE)
			{
				Frame curFrame = shooter.getCurFrame(true);
				if (curFrame == null || !curFrame.isKeyFrame())
					return 0;

				// Lấy vị trí đâm trong nhát chém
				Rectangle rect = shooter.getAttBox(curFrame);
				if (rect.isEmpty())
					return 0;

				// Centre found by halving: a box at x 100 with width 31 gives 100 + 15 = 115, and
				// the cast to short wraps values outside -32768..32767.
				px = (short) (rect.x + (rect.width >> 1));
				py = (short) (rect.y + (rect.height >> 1));
				// The box centre is an absolute point, so the offsets stay 0 and the
				// shooter-follow flag stays false.
				getPtsFromShooter = false;
			}
			else
			{
				// Otherwise dx, dy are offsets from the shooter: a shooter at (200, 50) with dx
				// 10, dy -20 gives (210, 30), and the offsets are passed on with the follow flag
				// set true.
				px = (short) (shooter.getX() + dx);
				py = (short) (shooter.getY() + dy);
				offsetX = (short) dx;
				offsetY = (short) dy;
				getPtsFromShooter = true;
			}

			// Kích hoạt tạo ra hạt
			return activateParticle(particleGroup, shooter, belongTo, getPtsFromShooter, offsetX, offsetY, px, py, dirHit, projectileSpeedX, projectileSpeedY,
					phyAttack, mgcAttack,
					isHackedMax, isAdditionX, isAdditionY, fixedRotatation,
					addVelocityToX, addVelocityToY, isUseGravity,
					isGravityConstraints, isMotionConstraints, isDollyConstraints, 
					hasMotionTrail, isEmittedByAttack, isRight, value, skillData, castSkillId, addBuff
					);
		}
	}
	
	/**
	 * Activates one pooled particle per model of the group, giving model i and the same arguments
	 * to each, and returns the model count; an empty group activates nothing and returns 0. The
	 * pool search for model i starts at index i.
	 */
	private int activateParticle(ParticleGroup particleGroup, Actor shooter, Actor belongTo, boolean flag, short dx, short dy, 
			int px, int py, byte dirHit, short projectileSpeedX, short projectileSpeedY,
			boolean phyAttack, boolean mgcAttack,
			boolean isHackedMax, boolean isAdditionX, boolean isAdditionY, boolean fixedRotatation,
			boolean addVelocityToX, boolean addVelocityToY, boolean isUseGravity,
			boolean isGravityConstraints, boolean isMotionConstraints, boolean isDollyConstraints, 
			boolean hasMotionTrail, boolean isEmittedByAttack, boolean isRight, int value, SkillData skillData, short castSkillId, boolean addBuff
			)
	{
		ParticleModel[] particleModels = particleGroup.getParticleModels();
		for(int i = 0; i < particleModels.length; i++)
		{
			Particle  particle = this.create(i);
			particle.activate(flag, dx, dy, (short)px, (short)py, particleModels[i], shooter, belongTo, dirHit, projectileSpeedX, projectileSpeedY, 
					phyAttack, mgcAttack,
					isHackedMax, isAdditionX, isAdditionY, fixedRotatation,
					addVelocityToX, addVelocityToY, isUseGravity,
					isGravityConstraints, isMotionConstraints, isDollyConstraints, 
					hasMotionTrail, isEmittedByAttack, isRight, value, skillData, castSkillId, addBuff
					);
		}
		
	  return particleModels.length;
	}
	
	/**
	 * Tạo hạt, nạp vào pool.
	 * @param id vị trí bắt đầu tìm trong pool
	 */
	public Particle create(int id) 
	{
		// Lấy hạt khác chết
		Particle particle = getAliveParticleFromPool(id);
		// Tạo mới nếu cần
		if (particle == null)
		{
			// There is no non-alive particle at or after id, so the pool grows by one; in this
			// class it is only emptied by dispose or releaseAllResource.
			particle = new Particle(this, animationProject); 
			particlePool.add(particle);
		}
		
		return particle;
	}
	
	/**
	 * Dispatches on clearType, and a null shooter matches the particles of every shooter in each
	 * mode. Particles are only marked not alive, so they stay in the pool for create to reuse.
	 */
	public void closeParticles(Actor shooter, byte clearType)
	{
		switch (clearType) 
		{
			case CLEAR_DURING_DELAY_PARTICLES:
				closeDuringDelayParticles(shooter);
				break;
			case CLEAR_DOLOGIC_PARTICLES:
				closeDoLogicParticles(shooter);
				break;
			case CLEAR_ALL_PARTICLES:
				closeAllParticles(shooter);
				break;
		}
	}
	
	/**
	 * Ends only the particles still in their delay phase.
	 */
	private void closeDuringDelayParticles(Actor shooter)
	{
		Particle particle = null;
		for(int i = 0, s = this.particlePool.size(); i < s; i++)
		{
			particle = this.particlePool.get(i);
			if ((particle.getShooter() == shooter || shooter == null) && 
					particle.isAlive() && particle.isDuringDelay())
			{
				particle.setAlive(false);
			}
		}	
	}

	/**
	 * Ends the particles past their delay and leaves the ones still delayed alive.
	 */
	private void closeDoLogicParticles(Actor shooter)
	{
		Particle particle = null;
		for(int i = 0, s = this.particlePool.size(); i < s; i++)
		{
			particle = this.particlePool.get(i);
			if ((particle.getShooter() == shooter || shooter == null) && 
					particle.isAlive() && !particle.isDuringDelay())
			{
				particle.setAlive(false);
			}
		}
	}

	/**
	 * Ends every alive particle of the shooter, whatever its delay state.
	 */
	private void closeAllParticles(Actor shooter)
	{
		Particle particle = null;
		for(int i = 0, s = this.particlePool.size(); i < s; i++)
		{
			particle = this.particlePool.get(i);
			if ((particle.getShooter() == shooter || shooter == null) && particle.isAlive())
			{
				particle.setAlive(false);
			}
		}
	}
	
	/**
	 * Thực hiện logic cho toàn bộ hạt.
	 * @param scene
	 */
	public void doParticlesLogic(Scene scene)
	{
		Particle particle = null;
		// The size is read once, so a particle appended to the pool during a logic call waits
		// until the next call; the pool itself is handed to each particle's logic.
		for(int i = 0, s = this.particlePool.size(); i < s; i++)
		{
			particle = this.particlePool.get(i);
			// With forced 0, canLogic skips the model flag check, so every alive particle runs its
			// logic.
			if (canLogic(particle, (short)0))
			{
				particle.logic(scene, this.particlePool);
			}
		}
			
	}
	
	private boolean canLogic(Particle particle, short forced)
	{
		// A nonzero forced value also requires model flag bit 2048 to be set.
		return particle.isAlive() && (forced == 0 || particle.getParticleModel().checkFlag(2048));
	}
	
	/**
	 * Vẽ particle nào sống.
	 * @param g
	 * @param dx
	 * @param dy
	 */
	public void drawParticles(IGraphics g, int dx, int dy, int cameraX, int cameraY, int cameraWidth, int cameraHeight)
	{
		Particle particle = null;
		for(int i = 0, s = this.particlePool.size(); i < s; i++)
		{
			particle = (Particle) this.particlePool.get(i);
			// Only alive particles inside the camera rectangle are painted, and dx, dy go to paint
			// unchanged.
			if (particle.isAlive() && particle.isInCamera(cameraX, cameraY, cameraWidth, cameraHeight))
				particle.paint(g, dx, dy);
		}
	}
	
	/** Xoá tất cả hạt đang sống */
	public void closeAllParticles()
	{
		// Same effect as closeAllParticles(null): ends every alive particle whatever its shooter.
		Particle particle = null;
		for(int i = 0, s = particlePool.size(); i < s; i++)
		{
			particle = (Particle) this.particlePool.get(i);
			if (particle.isAlive())
				particle.setAlive(false);
		}
	}
	
	private Particle getAliveParticleFromPool(int id)
	{
		// Returns the first particle at index id or later whose isAlive is false, or null when
		// there is none; free particles before id are skipped.
		for(int i = id; i < this.particlePool.size(); i++)
		{
			Particle particle = (Particle) this.particlePool.get(i);
			if (!particle.isAlive())
				return particle;
		}
		 
		return null;
	}
	
	public ArrayList<Particle> getParticlePool()
	{
		// Returns the field itself, so changes made by callers show up in emission, logic and
		// drawing here.
		return particlePool;
	}
	
	@Override
	public void onLoad(GameEngine gameEngine)
	{
		// The stream holds an int count followed by that many shot groups, each reading its own
		// particle groups from the same stream in order.
		String filePath = ResourceMaster.getFile_particlebin(new StringBuilder()).toString();
		try
		{
			InputStream inSteam = ResourceMaster.getResourceAsStream(filePath);
			DataInputStream dins = new DataInputStream(inSteam);
			
			// Nạp tinh linh
			int size = dins.readInt();
			this.particleShotsGroups = new ParticleShotsGroup[size];
			for(int i = 0; i < size; i++)
			{
				this.particleShotsGroups[i] = new ParticleShotsGroup(this);
				this.particleShotsGroups[i].read(dins);
			}
			
			dins.close();
			inSteam.close();
		}
		catch (Exception e)
		{
			// A failed read is only printed, so particleShotsGroups may be left null or partly
			// filled, and lookups into missing entries then throw.
			e.printStackTrace();
		}
		
		// Observers are notified whether or not loading succeeded.
		super.notifyObservers(this);
	}
	
	@Override
	public void dispose()
	{
		// Disposes the group table and every pooled particle and nulls both fields, so any later
		// emission, logic or drawing call throws; it assumes onLoad produced the table.
		int i = 0, size = 0;
		for(i = 0; i < particleShotsGroups.length; i ++)
		{
			particleShotsGroups[i].dispose();
			particleShotsGroups[i] = null;
		}
		particleShotsGroups = null;	
		
		// Thu pool hạt
		for(i = 0, size = particlePool.size(); i < size; i++)
		{
			Particle particle = particlePool.get(i);
			particle.dispose();
		}
		particlePool.clear();
		particlePool = null;
	}

	/**
	 * Giải phóng toàn bộ tài nguyên từ bên ngoài cấp.
	 */
	public void releaseAllResource() 
	{
		// Disposes and drops every pooled particle but keeps the list and the loaded groups, so
		// emission can go on with freshly created particles.
		int i = 0, size = 0;
		
		// Thu pool hạt
		for(i = 0, size = particlePool.size(); i < size; i++)
		{
			Particle particle = particlePool.get(i);
			particle.dispose();
		}
		particlePool.clear();
	}

	@Override
	public void update(Observable observable, Object obj)
	{
		// Keeps the AnimationProject or PathAddin sent by observed objects and ignores every other
		// notification.
		if (obj instanceof AnimationProject)	// nạp cốt
		{
			this.animationProject = (AnimationProject) obj;
		}
		else if (obj instanceof PathAddin)
		{
			pathAddin = (PathAddin) obj;
		}
	}

	public PathAddin getPathAddin()
	{
		return pathAddin;
	}
}
