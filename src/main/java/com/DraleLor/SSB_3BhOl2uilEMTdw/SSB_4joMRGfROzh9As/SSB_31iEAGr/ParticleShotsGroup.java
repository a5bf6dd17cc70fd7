/*
 * Holds one shot group's array of particle groups, filled by read from the particle binary stream
 * and released by dispose.
 */
package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_31iEAGr;

import com.game.common.util.Disposable2;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

public class ParticleShotsGroup implements IInput, Disposable2
{	
	private ParticleGroup[] particleGroups;
	
	/** Trỏ tới đầu dữ liệu bắn tinh linh */
	private ParticleAddin particleAddin;
	
	public ParticleShotsGroup(ParticleAddin particleAddin)
	{
		this.particleAddin = particleAddin;
	}
	
	/**
	 * Lấy nhóm phụ tinh linh.
	 * @param id
	 * @return
	 */
	public ParticleGroup getParticleGroup(int id)
	{
		return particleGroups[id];
	}
		
	@Override
	public void read(DataInputStream dis) throws Exception 
	{
		// The stream gives a short count and then each group's data in sequence; a negative count
		// makes the array allocation throw.
		short size = dis.readShort();
		this.particleGroups = new ParticleGroup[size];
		for(int i = 0; i < size; i++)
		{
			particleGroups[i] = new ParticleGroup(particleAddin); 
			particleGroups[i].read(dis);
		}
	}
	
	@Override
	public void dispose() 
	{
		// Assumes read ran first, since each group is disposed and its slot nulled before the
		// array itself is dropped.
		for(int i = 0; i < this.particleGroups.length; i++)
		{
			particleGroups[i].dispose();
			particleGroups[i] = null;
		}		
		this.particleGroups = null;
	}
}
