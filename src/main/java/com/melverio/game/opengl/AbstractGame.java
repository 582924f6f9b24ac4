package com.melverio.game.opengl;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;

import com.melverio.defender.Param;

import javax.microedition.khronos.opengles.GL10;

/**
 * The clock is static, so all instances share one game time and pause state.
 */
public abstract class AbstractGame {
	/** Indicate if the game is paused. */
	private static boolean _isGamePaused;

	/** Time of the previous frame mark, unit: milliseconds. */
	private static long _prevMarkForTotal; 

	/** Total game time, unit: milliseconds. */
	private static long _totalGameTime; 

	/** Last game time, unit: milliseconds. */
	private static long _lastGameTime; 
	
	private boolean _isGameStarted = false;

	protected Resources _res;

	protected static Handler _handler;

	/**
	 * Get current game time. Unit: millisecond.
	 */
	static public long getGameTime() {
		// Clamped so callers never see a negative time, e.g. after resetGameTime with a negative
		// value.
		if (_totalGameTime >= 0) {
			return _totalGameTime;
		} else {
			return 0;
		}
	}
	
	public static Handler getHandler () {
		return _handler;
	}

	/**
	 * Time advanced by the last updateFrame, never below 0.
	 */
	static public long getLastSpanTime() {
		long spanTime = _totalGameTime - _lastGameTime;

		if (spanTime < 0)
		{
			spanTime = 0;
		}

		return spanTime;
	}

	static public boolean isPaused() {
		synchronized (AbstractGame.class) {
			return _isGamePaused;
		}
	}

	/** Pause the game. */
	static public void pause() {
		synchronized (AbstractGame.class) {
			_isGamePaused = true;
		}
	}

	public static void resetGameTime() {
		_totalGameTime = 0;
		// Setting last equal to total makes the next span 0. Moving the mark to now keeps time
		// before the reset from counting.
		_lastGameTime = _totalGameTime;
		_prevMarkForTotal = System.currentTimeMillis();
	}

	public static void resetGameTime(long totalGameTime) {
		_totalGameTime = totalGameTime;
		_lastGameTime = _totalGameTime;
		_prevMarkForTotal = System.currentTimeMillis();
	}

	/** Resume the game. */
	static public void resume() {
		synchronized (AbstractGame.class) {
			_isGamePaused = false;
			// Moving the mark to now keeps the paused interval out of the next step.
			_prevMarkForTotal = System.currentTimeMillis();
		}
	}

	public AbstractGame (Context context, Handler handler) {
		_res = context.getResources();
		// The handler is static, so the most recently constructed game replaces it for getHandler.
		_handler = handler; 
	}

	public abstract void drawFrame(GL10 gl);

	/** Advance the game clock unless the game is paused. */
	public void updateFrame() {
		
		try{
			// The first update starts the clock at 0 from the current time.
			if (!_isGameStarted) {
				_prevMarkForTotal = System.currentTimeMillis();
				_totalGameTime = 0;
				_isGameStarted = true;
			}

			synchronized (AbstractGame.class) {
				if (!_isGamePaused) {
				
					_lastGameTime = _totalGameTime;
				
					final long time = System.currentTimeMillis();
					long deltaTime = time - _prevMarkForTotal;
				
					// A 200 ms stall adds only 50 ms, so game time falls behind wall time during lag.
					if(deltaTime > Param.GAME_FRAME_LIMIT)  // cap the step at 50 ms when lagging happens
						deltaTime = Param.GAME_FRAME_LIMIT;
					_totalGameTime += deltaTime;
					_prevMarkForTotal = time;
				}
			}
			
		}catch(Exception e){
		}

	}
}
