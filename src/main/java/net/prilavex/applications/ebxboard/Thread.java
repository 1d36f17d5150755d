package net.prilavex.applications.ebxboard;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.prilavex.ObjectNotExistException;
import net.prilavex.util.EBString;
import net.prilavex.util.PageObject;

/**
 * Board thread record; also a PageObject, so list pages read its fields by column name through
 * getColumn. Inside this package the unqualified name Thread means this class, not
 * java.lang.Thread.
 */
public class Thread implements PageObject {
    
    private String id=null;

    private String forumId=null;

    private String rootMessageId=null;

    private Date creationDate;

    private Date expiredDate;

    private boolean publish;

    protected Thread(String id, String forumId, String rootMessageId, Date creationDate, Date expiredDate, boolean publish) {

        this.id = id;
        this.forumId = forumId;
        this.rootMessageId = rootMessageId;
        this.creationDate = creationDate;
        this.expiredDate = expiredDate;
        this.publish = publish;

    }

    // implements PageObject.
    public String getColumn(String name){
       // Column names match case-insensitively. An unknown name returns an empty string, and a
       // null name throws NullPointerException.
       if ( name.toLowerCase().equals("thread_id") ) return id;
       else if ( name.toLowerCase().equals("forum_id") ) return forumId;
       else if ( name.toLowerCase().equals("root_msg_id") ) return rootMessageId;
       else if ( name.toLowerCase().equals("root_msg_subject") ){
          // Each root_msg_* column does its own lookup of the root message, so reading several of
          // them repeats the query. A null result renders as the literal text "null".
          Message[] m=EBXboard.ado.getMessage( rootMessageId, null, null, null, null, null );
          return(m==null)?"null":m[0].getSubject().disp();
       }
       else if ( name.toLowerCase().equals("root_msg_body") ){
          Message[] m=EBXboard.ado.getMessage( rootMessageId, null, null, null, null, null );
          return(m==null)?"null":m[0].getBody().disp();
       }
       else if ( name.toLowerCase().equals("root_msg_author_id") ){
          Message[] m=EBXboard.ado.getMessage( rootMessageId, null, null, null, null, null );
          return(m==null)?"null":m[0].getAuthor();
       }
       else if ( name.toLowerCase().equals("root_msg_author_name") ){
          Message[] m=EBXboard.ado.getMessage( rootMessageId, null, null, null, null, null );
          return ( m==null ) ? "null" : EBXboard.userId2userName( m[0].getAuthor() ).disp();
       }
       else if ( name.toLowerCase().equals("create_date") ){
          // A new formatter on every call, because SimpleDateFormat is not thread-safe. Output is
          // four-digit year, slash-separated, 24-hour time.
          SimpleDateFormat formatter = new SimpleDateFormat ("yyyy/MM/dd HH:mm:ss");
          return formatter.format(creationDate);
       }
       else if ( name.toLowerCase().equals("expire_date") ){
          SimpleDateFormat formatter = new SimpleDateFormat ("yyyy/MM/dd HH:mm:ss");
          return formatter.format(expiredDate);
       }
       else if ( name.toLowerCase().equals("publish") ) return publish?"1":"0";
       else if ( name.toLowerCase().equals("allmessagecount") ) return String.valueOf(getAllMessageCount());
       else return "";
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public String getForumId() {
        return forumId;
    }

    public String getId() {
        return id;
    }

    public Date getExpiredDate() {
        return expiredDate;
    }

    public void setCreationDate(Date d) {
        creationDate = d;
    }

    public void setExpiredDate(Date d) {
        expiredDate = d;
    }

    public void setForumId(String id) {
        forumId = id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isPublish() { return publish; }

    public String getRootMessageId() { return rootMessageId; }

    public void setRootMessageId( String messageId ) {
        this.rootMessageId = messageId;
    }

    public void setPublish(boolean b) { publish = b; }

    // all messages of this thread
    public Message[] getMessages() throws ObjectNotExistException {
        // A null result from the store becomes ObjectNotExistException, so callers get either an
        // array or the exception.
        Message[] messages = EBXboard.ado.getMessage( null, this.id, null, null, null, null );

        if (messages==null) throw new ObjectNotExistException();
        return (messages != null) ? messages :null;
    }

    // count of all messages in this thread
    public int getAllMessageCount(){ return EBXboard.ado.getMessageCount( this.id ); }

    // mirror method for "post the new thread":
    // creates a top-level message in this thread.
    public Message createMessage( EBString subject, EBString body, ForumFile[] fileRef, String author ) {

        // A null reply id makes this a top-level message with parent id "0".
        return replyMessage( null, subject, body, fileRef, author );
    }


    // post a new message.
    //   1. when replyId is null, the message's parent id is "0".
    //   2. a new Message id is created and assigned to the ForumFile[] entries.
    //   3. when rootMessageId is null, this message becomes the root.
    public Message replyMessage(String replyId, EBString subject, EBString body, ForumFile[] fileRef, String author ){
      // get a new Message ID for messageBO.
      String messageId=EBXboard.sequence.getValue("net.prilavex.applications.ebxboard.message");

      String parentId=null;
      // this thread has no root message yet, this message is the root.
      if ( this.rootMessageId==null ) {
          // The first message posted becomes the root. The thread row is updated to point at its
          // id before the message itself is stored.
          setRootMessageId( messageId );
          // Thread exists first, only update it.
          EBXboard.ado.updateThread( this );
      }
      if( replyId==null ) parentId="0";
      else parentId=replyId;

      // update File-message mapper.
      ForumFile[] arr=fileRef;
      // Attached files are stamped with the new message id in place. The same array goes into the
      // Message, so the Message sees these ids too.
      if ( arr!=null ){
        for ( int j=0; j<arr.length; j++ ) {
            arr[j].setMessageId( messageId );
        }
      }

      // create this message
      Message newMessage=new Message( messageId, forumId, id, parentId, author, subject, body, new Date(), fileRef );

      // The message is stored before its files.
      EBXboard.ado.addMessage( newMessage );

      // do files[].add
      if ( arr!=null ) {
            for ( int i=0; i<arr.length; i++) EBXboard.ado.addForumFile( arr[i] );
      }

      return newMessage;
    }

    // remove all messages of this thread and their index entries, then the thread itself.
    public void delete(){

        // If the thread has no messages, the exception is ignored and the thread row is still
        // deleted.
        try{
                Message[] ms=getMessages();
                for ( int i=0; i<ms.length; i++ ) {
                    ms[i].delete();
                    // index key: two-digit length of thread id, thread id, message id
                    String LENGTH_ID="0";
                    // Thread id length as at least two digits: id "123" gives "03", so the key is
                    // "03123" followed by the message id. Lengths of 100 or more give three
                    // digits.
                    if (id.length()>=10) LENGTH_ID=String.valueOf(id.length());
                    else LENGTH_ID=new StringBuffer().append("0").append( String.valueOf( id.length() )).toString();
                    String extraIndex=new StringBuffer().append(LENGTH_ID).append(id).append( ms[i].getId() ).toString();
                    EBXboard.ebxboardIndex.removeIndex( extraIndex, "net.prilavex.applications.ebxboard.EBXboardIndexlet" );
                }
        }catch(ObjectNotExistException e){}
        // delete itself.
        EBXboard.ado.deleteThread( this.id, null, null );
    }

}
