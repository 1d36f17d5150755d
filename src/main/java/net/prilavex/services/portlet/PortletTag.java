/*
 * Carries one portlet's class name, parameters and x/y position through XML load and save.
 */
package net.prilavex.services.portlet;

import java.util.Properties;

class PortletTag
{
  String className;
  Properties params = new Properties();
  int x;
  int y;
}
