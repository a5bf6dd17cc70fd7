package com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_47gvt.SSB_50fSGfjOzeHWp;

import com.DraleLor.SSB_1iBIIpfEPNpnr1JbnVw.SSB_44GJo8FIxl.ResourceMaster;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import java.nio.charset.StandardCharsets;

/**
 * Builds shader programs from the vertex and fragment sources in the shader folder.
 */
public class ShaderLoader {

	/** The shader folder; DisplayView sets it from the resource structure. */
	public static String BasePath = "";

	/**
	 * Reads both sources through ResourceMaster and compiles them. A program that fails to
	 * compile is logged and still returned, as libGDX leaves it.
	 */
	public static ShaderProgram fromFile(String vertexName, String fragmentName) {
		String vertex = read(ResourceMaster.getFile_vertex(new StringBuilder(), vertexName));
		String fragment = read(ResourceMaster.getFile_fragment(new StringBuilder(), fragmentName));
		ShaderProgram program = new ShaderProgram(vertex, fragment);
		if (!program.isCompiled()) {
			Gdx.app.error("ShaderLoader", vertexName + "/" + fragmentName + ": " + program.getLog());
		}
		return program;
	}

	private static String read(StringBuilder fileName) {
		byte[] bytes = ResourceMaster.getResourceAsBytes(BasePath, fileName.toString());
		if (bytes == null) {
			throw new IllegalArgumentException("shader not found: " + BasePath + fileName);
		}
		return new String(bytes, StandardCharsets.UTF_8);
	}
}
