/*
 * Presents two converters as one, reporting the first one's input type and the second one's output
 * type; ConverterManager.getConverter() builds it for two-step chains.
 */
package net.prilavex.util.converter;

import java.io.File;

import net.prilavex.EBFatalError;
import net.prilavex.util.Logger;

/**
 * Chains two converters through a temporary file in net.prilavex.global.tmp.
 */
class MergeConverter implements Converter
{
 private Converter inConverter,outConverter;
 private Logger log=Logger.getLogger(MergeConverter.class);

 MergeConverter(Converter cvt_in,Converter cvt_out)
 {
  inConverter=cvt_in;
  outConverter=cvt_out;
 }

 /**
  * Unsupported, since ConverterManager.getConverter() builds a new merged pair for each lookup.
  */
 public Converter newInstance()
 {
  throw new UnsupportedOperationException();
 }

 public void convert(String in_filename,String out_filename) throws ConvertException
 {
  File tmpdir=new File(System.getProperty("net.prilavex.global.tmp"));
  File tmpfile;
  try
  {
   // A failure to create the temporary file is logged and raised as EBFatalError, not as
   // ConvertException.
   tmpfile=File.createTempFile("ebcvt",null,tmpdir);
  }
  catch(Exception e)
  {
   log.error("Fail to convert file.",e);
   throw new EBFatalError(e);
  }
  // The finally block deletes the temporary file whether the steps succeed or either one throws.
  try
  {
   inConverter.convert(in_filename,tmpfile.getPath());
   outConverter.convert(tmpfile.getPath(),out_filename);
  }
  finally
  {
   tmpfile.delete();
  }
 }

 public String getInType()
 {
  return inConverter.getInType();
 }

 public String getOutType()
 {
  return outConverter.getOutType();
 }
}
