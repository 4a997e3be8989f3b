/*
 * Holds an ordered list of service JID strings with size, index and empty checks; the whole list
 * can also be replaced at once.
 */
package com.meltaza.base;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IMServiceInfo {
	private List<String> mServiceJidList;
	private Map<String, String> mJidToServiceNameMap;

	public IMServiceInfo(){
		mServiceJidList = new ArrayList<String>();
		mJidToServiceNameMap = new HashMap<String, String>();
	}

	/**
	 * A list set to null through setServieGroupJids still reports empty here, though infoSize and
	 * the getters then dereference null.
	 */
	public boolean isEmpty(){
		if(mServiceJidList == null || mServiceJidList.size() <= 0){
			return true;
		}
		return false;
	}

	public int infoSize(){
		return mServiceJidList.size();
	}
	public List<String> getServiceGroupNameJids(){
		return mServiceJidList;
	}
	public String getServiceGroupNameJid(int index){
		return mServiceJidList.get(index);
	}
	public void addServiceGroupNameJid(String element){
		mServiceJidList.add(element);
	}
	/**
	 * Keeps the caller's list object itself, so later changes through either reference are seen by
	 * both.
	 */
	public void setServieGroupJids(List<String> list){
		this.mServiceJidList = list;
	}

}
