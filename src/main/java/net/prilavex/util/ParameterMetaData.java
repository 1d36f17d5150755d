/*
 * Describes a parameter: a localized name and description, one of the TYPE_ codes, a length and
 * extra info.
 */
package net.prilavex.util;

public interface ParameterMetaData
{
 final static int
  TYPE_STRING=1,
  TYPE_INT   =2,
  TYPE_OPTION=3,
  TYPE_DIALOG=4;

 EBString getDisplayName();
 EBString getDescription();
 int getType();
 int getLength();
 String getExtraInfo();
}
