/*
 * Lazily creates one manager, which starts a worker thread holding an unbounded blocking queue of
 * SingleRep jobs. addRep() and clearTask() pass through to that queue.
 */
package com.melverio.defender2.report;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class RepMng {

	private static RepMng _instance;


	/**
	 * The first call builds the instance and starts its thread. Later calls reuse it.
	 */
	public static RepMng getInstance() {
		if (_instance == null) {
			_instance = new RepMng();
		}
		return _instance;
	}

	private RepThread _repThread;
	private RepMng() {
		_repThread = new RepThread();
		_repThread.start();
	}


	public void addRep(SingleRep rep) {
		_repThread.addRep(rep);
	}

	public class RepThread extends Thread {
		
		private BlockingQueue _queue;
		
		public RepThread(){
			_queue = new LinkedBlockingQueue();
 		}
		
		/**
		 * The queue is unbounded, so put() does not wait for space. If it is interrupted, the
		 * trace is printed and the report is not queued.
		 */
		private void addRep(SingleRep rep) {
			try {
				_queue.put(rep);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		private void upload(byte[] data){
		}

		private byte[] download(){
			return null;
		}

		private void clearTask() {
			// This drops reports that are still queued and not yet taken.
			_queue.clear();
		}

		public void run() {
		}

	}

	public void clearTask() {
		_repThread.clearTask();
	}

	Map params = new HashMap();
	private String url = "http://game.example/game/Battle.php";
	private String downloadurl = "http://static.game.example/r/d/";

}
