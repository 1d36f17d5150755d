/*
 * Every constructor and method has an empty body, so lines given to writeln produce no output.
 */
package com.eldaro;

import java.io.PrintWriter;

public class eldaRoLogWriter {
	public eldaRoLogWriter(String log_FileName){
	}
	public eldaRoLogWriter(String log_FileName,String ipAddress){
	}
	public void writeln(String line){
	}
	public void close(){
	}

	PrintWriter out;
	String IPAdress;
}
