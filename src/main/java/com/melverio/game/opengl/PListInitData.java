package com.melverio.game.opengl;

/**
 * An atlas to register: its image and its property list, both in the folder of resolutionId and
 * folderId.
 */
public class PListInitData {
	public final int resolutionId;
	public final int folderId;
	public final String imageName;
	public final String confName;

	public PListInitData(int resolutionId, int folderId, String imageName, String confName) {
		this.resolutionId = resolutionId;
		this.folderId = folderId;
		this.imageName = imageName;
		this.confName = confName;
	}
}
