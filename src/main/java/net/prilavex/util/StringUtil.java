/*
 * Static string helpers: literal substring replacement, escaping of LIKE wildcards, positional %n
 * formatting and filtering of stack-trace lines.
 */
package net.prilavex.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;

public class StringUtil
{
 /**
  * Replaces every literal occurrence of from. Scanning resumes after the inserted text, so
  * replacing "a" with "aa" in "aa" gives "aaaa" rather than rescanning the new text.
  */
 public static String strReplace(String str,String from,String to)
 {
  int start=0,index;
  while((index=str.indexOf(from,start))!=-1) 
  {
   str=new StringBuffer().append(str.substring(0,index)).append(to).
                          append(str.substring(index+from.length())).toString();
   start=index+to.length();
  }
  return str;
 }

 /**
  * Escapes the LIKE wildcards % and _ so that each matches only itself: "a_b%" gives a\_b\%.
  */
 public static String escapeLike(String str)
 {
  return str.replace("%","\\%").replace("_","\\_");
 }

 /**
  * Each %d inserts vars[d-1] and %% inserts a single percent sign: "%1 to %2" with {"in","out"}
  * gives "in to out".
  */
 public static String sprintf(String str,Object[] vars)
 {
  char[] strchar=str.toCharArray();
  StringBuffer result=new StringBuffer();
  for(int i=0;i<strchar.length;i++)
   if(strchar[i]!='%') result.append(strchar[i]);
   else
   {
    if(strchar[i+1]=='%') result.append('%');
    else result.append(vars[strchar[i+1]-'1']);
    i++;
   }
  return result.toString(); 
 }

 /**
  * Prints the trace to text, then keeps only the lines that contain none of the filterPackages
  * strings, each ending in "\n".
  */
 public static String filterStackTrace(Throwable e,String[] filterPackages) throws IOException
 {
  StringWriter expout=new StringWriter();
  StringBuffer out=new StringBuffer();
  e.printStackTrace(new PrintWriter(expout));
  BufferedReader br=new BufferedReader(new StringReader(expout.toString()));
  String s;
  while((s=br.readLine())!=null)
  {
   boolean f=false;
   for(int i=0;i<filterPackages.length;i++)
    if(s.indexOf(filterPackages[i])!=-1)
    {
     f=true;
     break;
    }
   if(!f) {out.append(s);out.append("\n");}
  }
  return out.toString();
 }
}
