/*
 * Holds the game's texture table and manages uploading it to the GPU. registerTextures picks the
 * 800x480 or 1200x800 texture set from the screen size, sets up that set's plist data and gives
 * BmpScaler the matching base size. initTextures, which needs a GL context, then creates one GL
 * texture name per entry and clears every load flag. loadInIdle is meant to be called repeatedly:
 * it uploads default-group textures in 8 ms slices and keeps a smoothed progress value.
 * resetTexturesLoad frees only the non-default groups.
 */
package com.melverio.game.opengl;

import android.content.res.Resources;

import com.melverio.defender.Param;
import com.melverio.game.layout.Screen;
import com.melverio.game.opengl.scale.BmpScaler;

import javax.microedition.khronos.opengles.GL10;

public abstract class AbstractGLTextures {


	public static final int GROUP_DEFAULT = 0;

	/**
	 * Resolution folder prefixes, indexed by the resolutionId passed to getFolder.
	 */
	private String[] textureRes = {
			"imgs_320_480/",
			"imgs_480_800/", 
			"imgs_800_1200/",
			"imgs_plist/",
	};

	private String[] textureFolder = Param.textureFolder;

	protected Texture[] textures;

	protected int[] gltextureIDs = null;

	private boolean _isLoadedEverything = false;
	private int _lastLoadedIndex = 0;
	private float _filteredLoadProgress = 0.0f;

	private void initPListData(PListInitData[] datas){

		if(datas != null){
			final int size = datas.length;
			for(int i = 0; i < size; i++){
				PListInitData data = datas[i];
				PlistCache.INSTANCE.initPlistInfos(this, data.resolutionId, data.folderId, data.imageName, data.confName);
			}
		}
	}

	/**
	 * Joins the resolution prefix and the group folder; for example, resolutionId 1 gives
	 * "imgs_480_800/" + textureFolder[folderId] + "/".
	 */
	public String getFolder(int resolutionId, int folderId){
		return textureRes[resolutionId] + textureFolder[folderId] + "/";
	}

	public Texture getGLTexture(int index) {
		return textures[index];
	}

	public float getLoadProgress(){
		return _filteredLoadProgress;
	}

	/**
	 * Call registerTextures first, because this reads textures.length; it also restarts the idle
	 * loader from index 0.
	 */
	public void initTextures(Resources res, GL10 gl) {
		_isLoadedEverything = false;
		_lastLoadedIndex = 0;

		gltextureIDs = new int[textures.length];
		gl.glEnable(GL10.GL_TEXTURE_2D);
		// Generate one texture name per registered texture.
		gl.glGenTextures(textures.length, gltextureIDs, 0);

		for(int i = 0; i < textures.length; i++){
			Texture texture = textures[i];
			texture.setTextureId(gltextureIDs[i]);
			texture.resetLoadFlag();
		}
	}

	public boolean isLoadedEverything() {
		return _isLoadedEverything;
	}

	public void loadInIdle(GL10 gl) {
		if(! _isLoadedEverything){
			long preTime = System.currentTimeMillis();
			int count = _lastLoadedIndex;
			// Resumes at _lastLoadedIndex and leaves once more than 8 ms have passed since entry,
			// so a single slow texture can run past the budget.
			for (; count < textures.length; ++count) {
				Texture texture = textures[count];
				if(texture.getFolderId() == GROUP_DEFAULT){
					texture.ensureLoad(gl);
				}
				if(System.currentTimeMillis() > preTime + 8){
					break;
				}
			}

			// A loop that ran to the end (count == length) and a break on the last entry both mark
			// the whole set loaded.
			if (count >= textures.length - 1){
				_isLoadedEverything = true;
				_lastLoadedIndex = textures.length - 1;
			}
			else {
				_lastLoadedIndex = count + 1;
			}

			// Averages the new fraction with the previous value, so the shown progress closes half
			// the gap per call: with 11 textures, index 5 and a previous value of 0, it becomes
			// 5/10/2 + 0/2 = 0.25.
			_filteredLoadProgress = _lastLoadedIndex / (textures.length - 1.0f) / 2.0f + _filteredLoadProgress / 2.0f;
		}
	}

	/**
	 * The set passed as textures1200x800 is used only when the shorter screen side exceeds 480 and
	 * that set is given. Otherwise the 800x480 set is used. The chosen base size goes to
	 * BmpScaler.
	 */
	protected void registerTextures(Texture[] textures, PListInitData[] initDatas, Texture[] textures800x480, PListInitData[] initDatas800x480, Texture[] textures1200x800, PListInitData[] initDatas1200x800){
		int width;
		int height;
		// A 720x1280 screen has a shorter side of 720 > 480 and gets the 1200x800 set if one was
		// given; a 480x800 screen gets the 800x480 set.
		if(Math.min(Screen.CURRENT_SCREEN.getWidth(), Screen.CURRENT_SCREEN.getHeight()) > 480 && textures1200x800 != null){
			this.textures = textures1200x800;
			initPListData(initDatas1200x800);
			width = 1200;
			height = 800;
		}
		else {
			this.textures = textures800x480;
			initPListData(initDatas800x480);
			width = 800;
			height = 480;
		}


		for(int i = 0; i < this.textures.length; i++){
			// Each texture keeps a link back to this table.
			this.textures[i].setParent(this);
		}

		BmpScaler.INSTANCE.setBitmapOriginal(width, height);
	}

	public void resetTexturesLoad(GL10 gl){
		for (int count = 0; count < textures.length; ++count) {
			// Default-group textures are kept; only the other groups are deleted and so load again
			// when next used.
			if(textures[count].getFolderId() != GROUP_DEFAULT){
				textures[count].delTextures(gl);
			}
		}
	}
	
}
