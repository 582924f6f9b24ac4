/*
 * Keeps two static SingleRep objects, one being recorded and one being read. Both are handed to
 * RepMng's queue: downloadReport() with act 1 and uploadReport() with act 0. init() must run
 * first, because both fields start null and the other methods dereference them.
 */
package com.melverio.defender2.report;

import com.melverio.defender.Param;
import com.melverio.defender.Save;
import com.melverio.defender2.data.ItemParam;

public class Report {
	private static SingleRep _recRep;
	private static SingleRep _readRep;
	public static boolean isLoading=false;
	public static boolean isSuccess = false;
	
	public static void init() {
		_recRep = new SingleRep();
		_readRep = new SingleRep();
	}

	public static void recRepReset(){
		_recRep = new SingleRep();
	}
	
	public static void downloadReport() {
		_readRep = new SingleRep();
		// act 1 marks this report as a fetch request. The loading flags below let callers poll for
		// the result.
		_readRep.act = 1;
		isSuccess = false;
		isLoading = true;
		RepMng.getInstance().addRep(_readRep);
	}

	public static void uploadReport() {
		_recRep.act = 0;
		_recRep.version = Param.CURRENT_REP_VESION;
		_recRep.repLevel = (short) Param.btLevel;
		// Param.time is divided by 1000, so 125000 becomes 125.
		_recRep.time = (short) (Param.time / 1000);
		_recRep.deviceID = Save.loadDeviceID();
		_recRep.name = Save.loadName();
		_recRep.randomSeed1=Param.randomSeed1;
		_recRep.randomSeed2=Param.randomSeed2;
		_recRep.randomSeed3=Param.randomSeed3;
		
		// Item levels for indexes 0 to 27 are copied into the report.
		for(int i=0;i<28;i++){
			_recRep.itemLv[i]=ItemParam.getLevel(i);
		}

		RepMng.getInstance().addRep(_recRep);
	}

	public static boolean hasReport(){
		// This is true only when the read report's time field is positive.
		if(_readRep.time>0){
			return true;
		}
		return false;
	}
	
	public static SingleRep getReadRep(){
		return _readRep;
	}
	
	public static SingleRep getRecRep(){
		return _recRep;
	}
}
