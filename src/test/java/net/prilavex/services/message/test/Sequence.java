/*
 * Test sequence that returns increasing numeric strings; the mask makes the random start
 * non-negative and below 16777216.
 */
package net.prilavex.services.message.test;

import java.util.Random;

/**
 * 
 * 用于产生随机的一个unique的序列号。当实际使用时，需要根据具体情况另作实现，此实现属于测试用。
 * 
 */
public class Sequence extends net.prilavex.services.seqgen.Sequence {

	private static int seq;
	
	static{
		seq = new Random().nextInt() & 0x00FFFFFF;
	}
	
	public String getValue(String tableName) {		
		return String.valueOf(seq++);
	}
	
}
