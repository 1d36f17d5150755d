/*
 * Raised by ConverterManager.getConverter() when no converter, direct or chained through one
 * intermediate type, fits.
 */
package net.prilavex.util.converter;

import net.prilavex.EBException;

public class NoProperConverterException extends EBException
{
 public NoProperConverterException() {}

 public NoProperConverterException(String message)
 {
  super(message);
 }

 public NoProperConverterException(String message,String value)
 { 
  super(message,value);
 }

 public NoProperConverterException(String message,String[] args)
 {
  super(message,args);
 } 
}
