package net.prilavex.applications.ebwebmail;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import javax.activation.MimeType;
import javax.mail.BodyPart;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeUtility;

import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

/**
 * 邮件解析器
 */
public class MailBodyParser {
  //~ Static fields/initializers =============================================

  /** Logger 日志记录器 */
  private static Logger log =
      Logger.getLogger(MailBodyParser.class);

  //~ Methods ================================================================

  /**
   * 解析邮件原始文件流得到邮件正文内容
   *
   * @param sourceStream InputStream
   * @throws EBWebMailException
   * @return EBString
   */
  public static EBString parse(InputStream sourceStream) throws
      EBWebMailException {
    //content 接收解析的内容
    Object content = null;
    //存放 contentType
    String mbpContentType = null;
    //存放解析内容类型
    String charset = null;
    //body 存放邮件会话正文
    EBString body = new EBString("");

    // When no text part is found, the result is the empty EBString created above, not null.
    try {
      MimeBodyPart mbp = new MimeBodyPart(sourceStream);
      try {
        //不支持的 Content-Transfer-Encoding 改为 "8bit"
        if ( (mbp.getEncoding() != null)
            && (!EBMailUtil.isSupportEncoding(mbp.getEncoding()))) {
          // Unsupported transfer encodings are relabelled 8bit, so getContent returns the raw
          // bytes instead of failing. Only the in-memory part changes.
          mbp.setHeader("Content-Transfer-Encoding", "8bit");
        } //end if

        content = mbp.getContent();
      }
      catch (UnsupportedEncodingException uee) {
        //编码不受支持时，用修正后的 charset 重设 Content-Type 再取内容
        log.warn("occer java.io.UnsupportedEncodingException : " +
                 uee.getMessage());

        // UnsupportedEncodingException is a subclass of IOException, so this inner catch must stay
        // ahead of the outer one. The charset is replaced by getContentCharset, which defaults to
        // enc, and the content is read again. A second failure goes to the outer catch.
        mbpContentType = mbp.getContentType();
        // 获得邮件的编码类型
        charset = EBMailUtil.getContentCharset(mbpContentType, LangConst.enc);
        //编码修正

        MimeType mimeType = null;
        try {
          mimeType = new MimeType(mbpContentType);
          mimeType.setParameter("charset", charset);
          log.debug("repair contenttype to " + mimeType.toString());
        }
        catch (Exception ignore) {
          log.warn(ignore);
          throw uee;
        } //end try catch

        mbp.setHeader("Content-Type", mimeType.toString());
        //重新获得MimeBodyPart的Content
        content = mbp.getContent();

      } //end try catch

      if (mbp.isMimeType("multipart/alternative")) {
        body = parseFromAlternativeMultipart( (Multipart) content, body);
      }
      else if (mbp.isMimeType("multipart/*")) {
        body = parseFromMixedMultipart( (Multipart) content, body);

      }
      else {
        // if is pure text/plain content
        body = getMessageBody(mbp);
      } //end if

      return body;

    }
    catch (IOException ioe) {
      log.warn("getObjectByID", ioe);
      throw new EBWebMailException("occur IOException : " + ioe.getMessage());
    }
    catch (MessagingException me) {
      log.warn(me);
      throw new EBWebMailException("occur MessagingException : " +
                                   me.getMessage());
    }
  }

  /**
   * 从 RFC 2046中的"multipart/alternative"类型中取得邮件正文
   *
   *
   * @param amp Multipart
   * @param body EBString
   * @throws IOException
   * @throws MessagingException
   * @return EBString
   */
  private static EBString parseFromAlternativeMultipart(Multipart amp,
                                                    EBString body) throws
      IOException, MessagingException {
    //取 text/html 部分作为正文

    int y = amp.getCount();
    //存放 ampPart
    BodyPart ampPart = null;
    // There is no break, so the last text/html part wins. Without an html part, the incoming body
    // is returned unchanged, and text/plain alternatives are ignored.
    for (int x = 0; x < y; x++) {
      ampPart = amp.getBodyPart(x);
      if (ampPart.isMimeType("text/html")) {
        body = getMessageBody( (MimeBodyPart) ampPart);
      }
    }

    return body;
  }

  /**
   * 从 RFC 2046中的"multipart/mixed/*"类型中取得邮件正文
   *
   * @param mp Multipart
   * @param body EBString
   * @throws EBWebMailException
   * @return EBString
   */
  private static EBString parseFromMixedMultipart(Multipart mp, EBString body) throws
      EBWebMailException {
    //存放邮件正文类型
    String disposition = null;
    //用于处理邮件的附件
    EBAttachment atta = null;
    //附件文件名
    String attaFilename = null;
    //存放邮件字符串类型
    String charset = null;
    //过渡变量，通常的解析、转化处理需要
    MimeBodyPart part = null;

    //count how many parts in a multipart

    try {
      int n = mp.getCount();

      // Parts with any disposition are skipped. Plain or html text is only taken while the body is
      // still empty, so the first such part wins. Nested multiparts can still replace a body found
      // earlier.
      for (int i = 0; i < n; i++) {
        // Parts are assumed to be MimeBodyPart; any other part type throws ClassCastException.
        part = (MimeBodyPart) mp.getBodyPart(i);
        //不支持的 Content-Transfer-Encoding 改为 "8bit"
        if ( (part.getEncoding() != null)
            && (!EBMailUtil.isSupportEncoding(part.getEncoding()))) {
          part.setHeader("Content-Transfer-Encoding", "8bit");
        } //end if

        disposition = part.getDisposition();

        if (disposition == null) { // check if plain

          if (part.isMimeType("multipart/alternative")) {

            body = parseFromAlternativeMultipart( (Multipart) part.getContent(), body);

          }
          else {

            if (part.isMimeType("multipart/*")) {
              body = parseFromMixedMultipart( (Multipart) part.getContent(), body);
            }
            else {
              if (part.isMimeType("text/html")) {
                if (body.toString().length() == 0) {
                  body = getMessageBody(part);
                }
              }
              else {
                if (part.isMimeType("text/plain")) {
                  if (body.toString().length() == 0) {
                    body = getMessageBody(part);
                  }

                }
              } //end if else
            } //end if else
          } //end if else

        } //end if

      } //end for

      return body;
    }
    catch (IOException ioe) {
      log.warn(ioe);
      throw new EBWebMailException(ioe.getMessage());
    }
    catch (MessagingException me) {
      log.warn(me);
      throw new EBWebMailException(me.getMessage());
    }
  }

  /**
   * 取得单个部件的正文
   *
   * @param mbp MimeBodyPart
   * @throws MessagingException
   * @throws IOException
   * @return EBString
   */
  private static EBString getMessageBody(MimeBodyPart mbp) throws
      javax.mail.MessagingException, java.io.IOException {
    //content对应邮件的正文字符串
    String body = null;

    //获得邮件的contentType，for example: content="text/html; charset=GBK"
    String mbpContentType = mbp.getContentType();
    //获得邮件的字符编码格式
    String charset = EBMailUtil.getContentCharset(mbpContentType,LangConst.enc);
    // 存放 mbp.getContent()的结果,用于对结果进一步处理
    Object content = null;

    // String content is expected. On IOException, the Content-Type charset is repaired and the
    // content is read once more. A ByteArrayInputStream is decoded with the content charset. Any
    // other content type leaves body null.
    try {
      content = mbp.getContent();
      body = (String) content;

    }
    catch (IOException ioe) {
      // 捕捉IOException异常，对contentType进行重造后重新获得正文
      MimeType mimeType = null;
      try {
        //先将字符串封装入本地字符对象
        mimeType = new MimeType(mbpContentType);
        //重设编码类型
        mimeType.setParameter("charset", charset);
      }
      catch (Exception ignore) {
        log.warn(ignore);
        throw ioe;
      } //end if

      //给本地副本对象重设新的contentType
      mbp.setHeader("Content-Type", mimeType.toString());
      //正文副本对象重部类型后重新获得正文
      body = (String) mbp.getContent();
    }
    catch (ClassCastException cce) {
      // 如果
      // mbp.getContent() 返回的是InputStream类型，我们将此流dump出来，转换成String类型，得到字符串。
	  if (content instanceof ByteArrayInputStream) {
		  BufferedInputStream bin = new BufferedInputStream((
				  ByteArrayInputStream) content);
          try {
          byte[] byteContent = EBMailUtil.dumpStream(bin);
          body = new String(byteContent,charset);
          }
          catch (IOException ioe) {
              log.warn("occer io exception while get message body : " +
                       ioe);
              throw ioe;
          } //end if

	    } //end if

	}

	    // Bodies in enc are returned undecoded. Other bodies go through decodeText, which decodes
	    // RFC 2047 encoded words and leaves the rest of the text as it is.
	    if (charset.equalsIgnoreCase(LangConst.enc)) {
        return new EBString(body, charset);
      }
      else {
    try {
      body = MimeUtility.decodeText(body);
    }
    catch (java.io.UnsupportedEncodingException uee) {
      log.warn(uee);

    } //try catch

    return new EBString(body, charset);

  }

  }

}
