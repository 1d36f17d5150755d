/*
 * Converts one file by running an external command line built from a template, where %1 stands for
 * the input file and %2 for the output file.
 */
package net.prilavex.util.converter;

import java.io.InputStream;
import java.util.StringTokenizer;

import net.prilavex.util.Logger;
import net.prilavex.util.StringUtil;

class ExternalConverter implements Converter
{
 private String command;
 private String in_type,out_type;
 private Logger log=Logger.getLogger(ExternalConverter.class);

 ExternalConverter(String command,String in_type,String out_type)
 {
  this.command=command;
  this.in_type=in_type;
  this.out_type=out_type;
 }

 public Converter newInstance()
 {
  return new ExternalConverter(command,in_type,out_type);
 }

 public void convert(String in_filename,String out_filename) throws ConvertException
 {
  // The template is split on whitespace before substitution, so a filename containing spaces stays
  // one argument: "conv %1 -o %2" with "a b.doc" and "x.pdf" gives [conv, a b.doc, -o, x.pdf].
  StringTokenizer stk=new StringTokenizer(command);
  String[] cmdarray=new String[stk.countTokens()];
  for(int i=0;stk.hasMoreTokens();i++)
   cmdarray[i]=StringUtil.sprintf(stk.nextToken(),new Object[]{in_filename,out_filename});
  int status;
  try
  {
   ProcessBuilder pb=new ProcessBuilder(cmdarray);
   // Merging stderr into stdout and reading it to the end lets the process finish without blocking
   // on a full pipe; the output itself is discarded.
   pb.redirectErrorStream(true);
   Process p=pb.start();
   try
   {
    p.getOutputStream().close();
    InputStream is=p.getInputStream();
    byte[] buf=new byte[4096];
    while(is.read(buf)!=-1);
    status=p.waitFor();
   }
   finally
   {
    p.getInputStream().close();
    p.getOutputStream().close();
    p.getErrorStream().close();
   }
  }
  catch(Exception e)
  {
   throw new ConvertException("Can't convert file, error is "+e);
  }
  // A nonzero exit status counts as failure even if an output file was written.
  if(status!=0)
   throw new ConvertException("Can't convert file, exit status is "+status);
 }

 public String getInType()
 {
  return in_type;
 }

 public String getOutType()
 {
  return out_type;
 }

}
