package com.app.core.addin.path;

import com.game.common.util.Disposable2;
import com.DraleLor.SSB_5owIQ.SSB_55OPvtITHCuCSYmtS.IInput;

import java.io.DataInputStream;

/**
 * One entry of the path file: an int count, then that many paths.
 */
public class PathGroup implements IInput, Disposable2 {

	private Path[] paths;

	public void read(DataInputStream dis) throws Exception {
		int len = dis.readInt();
		paths = new Path[len];
		for(int i=0; i<len; i++){
			paths[i] = new Path();
			paths[i].read(dis);
		}
	}

	public Path[] getPaths(){
		return paths;
	}

	public void dispose() {
		if(paths != null){
			for(int i=0; i<paths.length; i++){
				if(paths[i] != null)
					paths[i].dispose();
			}
			paths = null;
		}
	}
}
