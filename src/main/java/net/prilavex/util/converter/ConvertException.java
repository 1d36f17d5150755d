/*
 * Signals a failed file conversion; each constructor passes its message and optional value or
 * arguments on to EBException.
 */
package net.prilavex.util.converter;

import net.prilavex.EBException;

public class ConvertException extends EBException
{
 public ConvertException() {}

 public ConvertException(String message)
 {
  super(message);
 }

 public ConvertException(String message,String value)
 { 
  super(message,value);
 }

 public ConvertException(String message,String[] args)
 {
  super(message,args);
 } 
}
