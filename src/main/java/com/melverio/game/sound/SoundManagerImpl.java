/*
 * Plays game audio along two paths chosen by each SoundType's effect flag. Effects are loaded into
 * a ComposedSoundPool and played as clips, while each other sound gets its own looping MediaPlayer
 * on the music stream. The constructor writes each sound's id back into its SoundType, so later
 * calls find the pool id or player index from the sound alone. Playback is gated by window focus
 * and the global Param flags, and background tracks are paused rather than stopped so they can
 * resume.
 */
package com.melverio.game.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.melverio.defender.GameActivity;
import com.melverio.defender.Param;
import com.melverio.defender.Sounds;
import com.kytomaki.openslsoundpool.ComposedSoundPool;

public class SoundManagerImpl implements SoundManager{
    private MediaPlayer[] players;
    protected ComposedSoundPool _soundPool;
    
	/**
	 * Two passes: the first counts non-effect sounds to size the player array, the second loads
	 * each sound and assigns its id.
	 */
	public SoundManagerImpl(Context context, SoundType[] resList){
		_soundPool = new ComposedSoundPool(5);
        int size = 0;
        for(SoundType info:resList){
        	if(!info.isEffect()){
        		size++;
        	}
        }
        players = new MediaPlayer[size];
        int index = 0;
        for(SoundType info:resList){
        	if(info.isEffect()){
        		info.setSoundId(_soundPool.load(context, info.getResId(),info.isOpenslFirst()));
        	}else{
        		MediaPlayer p = MediaPlayer.create(context.getApplicationContext(), info.getResId());
    	    	// MediaPlayer.create can return null; the null is still stored so indexes stay
    	    	// aligned, and the player helpers check for it.
    	    	if(p != null ) {
    				p.setLooping(true);
    				p.setVolume(info.volume(), info.volume());
    				p.setAudioStreamType(AudioManager.STREAM_MUSIC);
    		    }
    	    	players[index] = p;
    	    	// For background sounds the stored id is an index into players, not a pool id.
    	    	info.setSoundId(index);
    	    	index++;
        	}
        }
	}
	
	private static SoundManagerImpl INSTANCE = null;
	public static SoundManagerImpl getInstance(Context context, SoundType[] resList){
		// Only the first call's arguments are used; later calls return the existing instance
		// whatever they pass.
		if(INSTANCE == null){
			INSTANCE = new SoundManagerImpl(context, resList);
		}
		
		return INSTANCE;
	}
	
	@Override
	public void playSound(SoundType sound){
	    
		if(sound != null && GameActivity.windowHasFocus){
			if(sound.isEffect()){
				if(Param.SOUND_EFFECT_FLAG){
					playEffectAll(sound);
				}else{
					playEffectOff(sound);
				}
			}else{
				playBackground(players[sound.getSoundId()]);
			}
		}
	}
	
	@Override
	public void resetBackground(SoundType sound) {
		if(!sound.isEffect()){
			resetBackground(players[sound.getSoundId()]);
		}
	}
	@Override
	public void stopAll(){
		try{
			// Each player is paused in its own try, so one failure does not stop the rest.
			for(int i = players.length - 1; i >= 0; i--){
				try{
					stopBackground(players[i]);
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		}catch(Exception ex){
			//ignore this error when resources are released
		}
	}
	@Override
	public void stopBackground(SoundType sound){
		if(!sound.isEffect()){
			stopBackground(players[sound.getSoundId()]);
		}
	}

//////////////////////////////////////////////////////////////////////////////////
	
	
	private void playBackground(MediaPlayer player){
		if(player != null && Param.MUSIC_FLAG){
			try {
				if(!player.isPlaying()) player.start();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Static, so the throttle is shared by all instances: MAGIC_READY replays only after more than
	 * 50 ms, so a call at 1030 after one at 1000 is dropped.
	 */
	private static long lastEffectTime=0, lastMagicReadyTime=0;
	private void playEffectAll(SoundType sound){
		long nowtime=System.currentTimeMillis();
		if(sound==Sounds.MAGIC_READY){//魔法音效每50ms播放一次
			if(nowtime-lastMagicReadyTime >50){
				_soundPool.play(sound.getSoundId(), sound.volume(), sound.isOpenslFirst());
				lastMagicReadyTime=nowtime;
			}
		}
		else{
			_soundPool.play(sound.getSoundId(), sound.volume(), sound.isOpenslFirst());
			lastEffectTime = nowtime;
		}
	}


	    private void playEffectOff(SoundType sound){
	        // These sounds follow the music flag instead, so with both flags off they are silent.
	        if(!Param.MUSIC_FLAG) {
	            return;
	        }

    		if(sound==Sounds.GAME_OVER||sound==Sounds.GAME_COMP||sound==Sounds.WARNING){
    			_soundPool.play(sound.getSoundId(), sound.volume(), sound.isOpenslFirst());
    		}
	    }
	    
	    private void resetBackground(MediaPlayer player){
	    	if(player != null){
	    		try {
					// Rewinds without changing whether the player is playing.
					player.seekTo(0);
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
	    	}
	    }
    	private void stopBackground(MediaPlayer player){
    		try{
    			if(player != null && player.isPlaying()){
    				// Pausing keeps the position, so playBackground resumes where it left off
    				// unless resetBackground rewinds first.
    				player.pause();
    			}
    		}catch (IllegalStateException e) {
				e.printStackTrace();
			}
    	}
	
}
