/*
 * Prints debugging dumps to standard output: parallel name/value arrays, and byte buffers as rows
 * of hex.
 */
package net.prilavex.util;

public class debug
{
 public static void p_dump(String func_name,String[] names,Object[] values)
 {
  System.out.println("-----begin dump parameters of "+func_name+"-----");
  // The names array drives the loop, so values needs at least as many entries.
  for(int i=0;i<names.length;i++)
   System.out.println(names[i]+"=["+values[i]+"]");
  System.out.println("----- end dump parameters of "+func_name+" -----");
 }

 /**
  * Prints 16 bytes per row as unpadded uppercase hex, with an optional text row in which tab, CR
  * and LF show as '.'. len is an end index, not a count, so offset 4 with len 10 dumps bytes 4 to
  * 9. Row labels count from zero, not from offset.
  */
 public static void b_dump(String buf_name,byte[] buf,boolean showtext,int offset,int len)
 {
  System.out.println("-----begin dump content of "+buf_name+"-----");
  for(int y=0;;y++)
  {
   System.out.print(format(y*16,8)+"h: ");
   byte[] sb=new byte[16];
   for(int x=0;x<16;x++)
   {
    // Reaching len ends the dump mid-row, and the text row shows only the x bytes read so far.
    if(offset==len)
    {
     System.out.println(";");
     if(showtext) System.out.println("["+new String(sb,0,x)+"]");
     System.out.println("----- end dump content of "+buf_name+" -----");
     return;
    }
    System.out.print(Integer.toHexString(buf[offset]&0xFF).toUpperCase()+" ");
    sb[x]=buf[offset];
    if(sb[x]=='\t'||sb[x]=='\r'||sb[x]=='\n') sb[x]='.';
    offset++;
   }
   System.out.println(";");
   if(showtext) System.out.println("["+new String(sb)+"]");
  }
 }

 public static void b_dump(String buf_name,byte[] buf,boolean showtext)
 {
  b_dump(buf_name,buf,showtext,0,buf.length);
 }

 public static void b_dump(String buf_name,byte[] buf)
 {
  b_dump(buf_name,buf,true,0,buf.length);
 }

 /**
  * Left-pads the lowercase hex of n with zeros to pad digits: format(32,8) gives "00000020".
  */
 private static String format(int n,int pad)
 {
  String s;
  for(s=Integer.toHexString(n);s.length()<pad;) s="0"+s;
  return s;
 }
}
