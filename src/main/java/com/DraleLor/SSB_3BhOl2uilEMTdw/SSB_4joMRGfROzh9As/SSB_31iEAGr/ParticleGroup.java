package com.DraleLor.SSB_3BhOl2uilEMTdw.SSB_4joMRGfROzh9As.SSB_31iEAGr;

import com.game.common.util.Disposable2;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

/**
 * One way of shooting: the models of the particles that one shot activates together.
 */
public class ParticleGroup implements IInput, Disposable2
{
	private ParticleModel[] particleModels;

	private ParticleAddin particleAddin;

	public ParticleGroup(ParticleAddin particleAddin)
	{
		this.particleAddin = particleAddin;
	}

	public ParticleModel[] getParticleModels()
	{
		return particleModels;
	}

	@Override
	public void read(DataInputStream dis) throws Exception
	{
		// A short count, then each model's own data in sequence, as ParticleShotsGroup reads.
		short size = dis.readShort();
		this.particleModels = new ParticleModel[size];
		for(int i = 0; i < size; i++)
		{
			particleModels[i] = new ParticleModel(particleAddin);
			particleModels[i].read(dis);
		}
	}

	@Override
	public void dispose()
	{
		if (particleModels != null)
		{
			for(int i = 0; i < particleModels.length; i++)
			{
				particleModels[i].dispose();
				particleModels[i] = null;
			}
			particleModels = null;
		}
		particleAddin = null;
	}
}
