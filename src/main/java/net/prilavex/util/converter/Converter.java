/*
 * Contract for a file converter from one input type to one output type.
 */
package net.prilavex.util.converter;

public interface Converter
{
 public Converter newInstance();
 public void convert(String in_filename,String out_filename) throws ConvertException;
 public String getInType();
 public String getOutType();
}
