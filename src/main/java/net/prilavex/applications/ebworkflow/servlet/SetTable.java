/*
 * Keeps a working map from approval step number, as a string, to that step's approvers joined by
 * commas. The map is filled from a flow template's nodes and then edited one step at a time.
 * setNew and the three-argument setNewFlow replace the map outright. getHashMap returns the live
 * map rather than a copy.
 */
package net.prilavex.applications.ebworkflow.servlet;

import java.util.HashMap;

import net.prilavex.applications.ebworkflow.FlowItem;
import net.prilavex.applications.ebworkflow.FlowNode;
import net.prilavex.applications.ebworkflow.FlowTemplate;
import net.prilavex.util.EBString;

/**
 * SetTable為設定暫存流程表單
 *
 */
public class SetTable
{
	private String key = "";
	private HashMap hashmap = new HashMap();

	//設定暫存流程表單參考流程設完的資料建立表單
  	public void setHashMap(FlowTemplate flowtemplate)
  	{
  		FlowNode[] flownodes = flowtemplate.getFlowNodes();
  		for(int i=0;i<flownodes.length;i++)
  		{
  			// Renumbers the nodes from 1 in array order, overwriting any index they had.
  			flownodes[i].setIndex(i+1);
  			String[] users = flownodes[i].getApproveUsers();
  			String strUsers = "";
  			EBString factUsers = null;
  			for(int j=0;j<users.length;j++)//取出此流程順序的核決者
  			{
  				//以iso-8859-1轉成字串，以逗號分隔
	  			strUsers = strUsers + (FlowItem.id2user(users[j])).cvt("iso-8859-1") + ",";
  			}
  			// A node with no approvers keeps factUsers null, so its key maps to null. With two
  			// approvers, "x,y," is trimmed to "x,y".
  			if(strUsers.length()>0)
  			{
  				//去掉最後的逗號，以iso-8859-1建立EBString
  				factUsers = new EBString(strUsers.substring(0,(strUsers.length()-1)),"iso-8859-1");
  			}
  			//key值為流程順序
  			key = String.valueOf(flownodes[i].getIndex());
  			// Existing entries are never cleared, so keys above the template's node count stay in
  			// the map from earlier use.
  			hashmap.put(key,factUsers);
  		}
  	}

  	//暫存流程表單中新增一組核決者
  	public void setNewFlow(String indexId,EBString users)
  	{
  		hashmap.put(indexId,users);
  	}
  	
  	//暫存流程表單中新增一組核決者填入已存在的
 	public void setNewFlow(String indexId,EBString users,HashMap newhashmap)
  	{
  		// The caller's map is changed and then adopted, so later edits through this object show up
  		// in the caller's map too.
  		newhashmap.put(indexId,users);
  		hashmap = newhashmap;
  	}

  	//回傳暫存流程表單
  	public HashMap getHashMap()
  	{
  		return hashmap;
  	}
  	
  	//設定新的暫存流程表單
  	public void setNew(HashMap newhashmap)
  	{
  		hashmap = newhashmap;
  	}
}
