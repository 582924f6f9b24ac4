/*
 * Checks how GLTextures turns image indexes and drawable ids into Texture objects under
 * Robolectric on an 800x480 landscape screen: their sizes, folder groups and texture coordinates,
 * the plist atlas entries behind frame indexes, and the idle loading and freeing of GL textures.
 * setUp resets GlobalSession so it initialises again with each test's activity, fixes the screen
 * bounds, and only then builds GLTextures from the resources. The loading test drives a proxy GL10
 * whose calls fill the name sets, so those sets show which textures were bound or deleted.
 */
package com.melverio.defender;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.melverio.defender2.data.MonsterImgID;
import com.melverio.game.global.GlobalSession;
import com.melverio.game.layout.Screen;
import com.melverio.game.opengl.PlistCache;
import com.melverio.game.opengl.SimpleTexture;
import com.melverio.game.opengl.Texture;
import com.melverio.game.opengl.scale.ScaleType;

import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GLTexturesTest {

    private Activity _activity;
    /**
     * Built anew in setUp for each test, after GlobalSession and the screen bounds are set.
     */
    private GLTextures _textures;

    /** Texture names passed to glBindTexture and glDeleteTextures by the GL10 stand-in. */
    private Set<Integer> _bound = new HashSet<Integer>();
    private Set<Integer> _deleted = new HashSet<Integer>();
    /**
     * Next texture name handed out by glGenTextures; it starts at 1 and only grows, so every
     * generated name is positive.
     */
    private int _nextName = 1;

    @Before
    public void setUp() throws Exception {
        _activity = Robolectric.buildActivity(Activity.class).setup().get();
        // GlobalSession keeps the assets of the first activity it saw; each test has its own.
        Play.set(GlobalSession.class, "_initedflag", false);
        assertTrue(GlobalSession.init(_activity));
        // Fixes the screen to the 800x480 size that the size checks below expect.
        Screen.CURRENT_SCREEN.setBounds(800, 480);
        _textures = new GLTextures(_activity.getResources());
    }

    private GL10 gl() {
        // Every GL10 call goes to this one handler; only the three texture calls below change any
        // state, and all other calls are ignored.
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
                new Class<?>[] {GL10.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    if (name.equals("glGenTextures") && args[1] instanceof int[]) {
                        for (int i = 0; i < (Integer) args[0]; i++) {
                            ((int[]) args[1])[(Integer) args[2] + i] = _nextName++;
                        }
                    } else if (name.equals("glBindTexture")) {
                        _bound.add((Integer) args[1]);
                    } else if (name.equals("glDeleteTextures") && args[1] instanceof int[]) {
                        // Records the name found at the given offset of the array.
                        _deleted.add(((int[]) args[1])[(Integer) args[2]]);
                    }
                    Class<?> type = method.getReturnType();
                    // A proxy must not return null for a primitive return type, because unboxing
                    // it throws a NullPointerException; void calls take null.
                    return type == int.class ? 0 : type == boolean.class ? false : null;
                });
    }

    @Test
    public void everyIndexHasASizeFromItsPlaceholder() {
        // Runs over every index below MonsterImgID.END, so an index with no width or height fails
        // with its number in the message.
        for (int index = 0; index < MonsterImgID.END; index++) {
            Texture texture = _textures.getGLTexture(index);
            assertTrue("index " + index, texture.width() > 0 && texture.height() > 0);
        }
        // The battle background fills the 800x480 design screen inside a 1024x512 texture.
        Texture bg = _textures.getGLTexture(462);
        assertEquals(800, bg.width());
        assertEquals(480, bg.height());
        assertEquals(Param.GAME, bg.getFolderId());
        // The coordinates are the used fraction of the power-of-two texture: 800/1024 = 0.78125
        // across and 480/512 = 0.9375 down.
        assertArrayEquals(new float[] {0, 0, 0, 0.9375f, 0.78125f, 0.9375f, 0.78125f, 0},
                bg.getTextureArray(), 1e-6f);
        // The digit strip has ten equal columns.
        SimpleTexture digits = (SimpleTexture) _textures.getGLTexture(594);
        assertEquals(240, digits.width());
        // Splitting 240 pixels into ten columns gives 24 each.
        assertArrayEquals(new int[] {24, 24, 24, 24, 24, 24, 24, 24, 24, 24}, digits._colWidths);
        assertEquals(Param.ALWAYS, digits.getFolderId());
        assertEquals(80, _textures.getGLTexture(356).width());
    }

    @Test
    public void drawableIdsResolveToTheirTextures() {
        Texture back = _textures.getGLTexture(R.drawable.mainback);
        assertEquals(800, back.width());
        assertEquals(480, back.height());
        assertEquals(Param.COVER, back.getFolderId());
        Texture start = _textures.getGLTexture(R.drawable.mstartlight);
        assertEquals(200, start.width());
        assertEquals(80, start.height());
        assertEquals(Param.ALWAYS, _textures.getGLTexture(R.drawable.help11).getFolderId());
    }

    @Test
    public void atlasItemsComeFromThePlist() {
        // The bird's last die frame: 33x38 trimmed from a 60x70 frame.
        int index = MonsterImgID.BOXING_BIRD[18];
        PlistCache.PlistItemInfo item = PlistCache.INSTANCE.get(index + ".png");
        assertEquals(894, item.x);
        assertEquals(555, item.y);
        assertEquals(33, item.width);
        assertEquals(38, item.height);
        assertEquals(60, item.originalWidth);
        assertEquals(70, item.originalHeight);
        assertEquals(0, item.offsetX);
        assertEquals(0, item.offsetY);
        assertEquals(1024, item.imageInfo.totalWidth);
        assertEquals(1024, item.imageInfo.totalHeight);
        assertEquals(Param.ALWAYS, item.imageInfo.folderId);

        Texture frame = _textures.getGLTexture(index);
        assertEquals(60, frame.width());
        assertEquals(70, frame.height());
        // Drawn centred in its frame: (60 - 33) / 2 right and (70 - 38) / 2 up.
        float[] vertices = frame.getVertexArray(0, 0, ScaleType.KeepRatio);
        assertEquals(13.5f, vertices[0], 1e-4f);
        assertEquals(16f, vertices[4], 1e-4f);
    }

    @Test
    public void groupZeroLoadsInIdleAndOthersWaitForTheirScene() {
        GL10 gl = gl();
        _textures.initTextures(_activity.getResources(), gl);
        // Caps the idle calls at 10000, so a loader that never finishes fails the assertion below
        // instead of hanging.
        for (int i = 0; i < 10000 && !_textures.isLoadedEverything(); i++) {
            _textures.loadInIdle(gl);
        }
        assertTrue(_textures.isLoadedEverything());
        assertTrue(_bound.contains(_textures.getGLTexture(594).getTextureId()));
        assertTrue(_bound.contains(_textures.getGLTexture(MonsterImgID.BOSS_2[0]).getTextureId()));
        assertTrue(_bound.contains(_textures.getGLTexture(R.drawable.help1).getTextureId()));
        // Scene groups, such as the battle background (462) and the cover image, stay unbound
        // after idle loading.
        assertFalse(_bound.contains(_textures.getGLTexture(462).getTextureId()));
        assertFalse(_bound.contains(_textures.getGLTexture(R.drawable.mainback).getTextureId()));

        // Freeing the scene groups leaves group 0, the atlas included, in place.
        _textures.resetTexturesLoad(gl);
        // The battle background's name reaches glDeleteTextures, but the digit strip's name in
        // group 0 does not.
        assertTrue(_deleted.contains(_textures.getGLTexture(462).getTextureId()));
        assertFalse(_deleted.contains(_textures.getGLTexture(594).getTextureId()));
    }
}
