/*
 * Acts as both the platform home object and the chat application object, so getEBObject and
 * getEBObjectHome return this instance. setInitialParameter must be called before initialize,
 * which reads the required room_max limit and registers the manager ACL operation and the context
 * help. Rooms are then kept in an in-memory list: they are added up to room_max and looked up or
 * removed by roomID.
 */
package net.prilavex.applications.ebchat;

import java.util.ArrayList;
import java.util.Properties;

import net.prilavex.EBInitialException;
import net.prilavex.EBInstaller;
import net.prilavex.EBObject;
import net.prilavex.EBObjectHome;
import net.prilavex.EBObjectLocator;
import net.prilavex.EBParameterException;
import net.prilavex.Version;
import net.prilavex.services.acl.ACLService;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public  class EBChat implements EBObjectHome, EBObject{
    private Logger log = Logger.getLogger(EBChat.class);
    private static final String ChatRoomNotFound_EXCEPTION = "chat room not found!";
    private static final String ChatRoomLimited_Exception = "max chat room";
    /**
     * The name of the missing parameter is passed to EBParameterException together with this
     * message.
     */
    private static final String Para_Exception = "Initial parameter ? is missing.";
    public int room_max;
    /**
     * Incremented on each successful add; deleteRoom leaves it unchanged.
     */
    public int roomNumber;
    private Properties initial_parameter;
    private ArrayList al = new ArrayList();
    public void setInitialParameter(Properties initial_parameters){
        initial_parameter = initial_parameters;
    }
    public void initialize() throws EBInitialException{
        String room_max_temp = initial_parameter.getProperty("room_max");
        // room_max is required, and a non-numeric value makes Integer.parseInt throw
        // NumberFormatException.
        if(room_max_temp == null){
            throw new EBParameterException(Para_Exception,"room_max");
        }
        room_max = Integer.parseInt(room_max_temp);
        String aclName = "net.prilavex.applications.ebchat.manager";
        // The ACL service must be reachable when initialize runs, because the manage operation is
        // registered with it here.
        ACLService acls =(ACLService)EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject();
        acls.registerStaticOperation(aclName, LangConst.EBCHAT_MANAGE);
        CtxHelp.registerContextHelp();
    }
    public boolean isService() {
        return false;
    }
    public String getName(){
        return "net.prilavex.applications.ebchat";
    }
    public EBString getDisplayName() {
        return LangConst.EBCHAT_MODULE_NAME;
    }
    public Properties getProperties() {
        Properties p = new Properties();
        p.setProperty("application.name", LangConst.EBCHAT_NAME.disp());
        p.setProperty("application.icon", LangConst.EBCHAT_ICON.disp());
        p.setProperty("application.url", LangConst.EBCHAT_URL.disp());
        p.setProperty("application.quicklink", "true");
        return p;
    }
    /**
     * Runtime properties and the installer are not supported, so both calls always throw
     * UnsupportedOperationException.
     */
    public Properties getRuntimeProperties() {
            throw new UnsupportedOperationException();
    }
    public EBObject getEBObject(){
        return this;
    }
    public String getManagementURL(){
        return "/prilavex/ebchat/manage.jsp";
    }
    public EBInstaller getInstaller(){
        throw new UnsupportedOperationException();
    }
    public Version getVersion() {
        try {
            // Loads VersionImpl by class name and returns null if it cannot be created.
            return (Version) Class.forName("net.prilavex.applications.ebchat.VersionImpl").newInstance();
        }
        catch (Exception e) {
            return null;
        }
    }
    public EBObjectHome getEBObjectHome(){
        return this;
    }
    public void addChatRoom(ChatRoom room) throws ChatRoomLimitedException{
        // The limit is checked before duplicates, so re-adding an existing roomID to a full list
        // throws; below the limit a duplicate roomID is ignored without error. With room_max 0
        // every add throws.
        if(al.size() < room_max){
            for(int i = 0;i < this.al.size();i++){
                ChatRoom roomTemp = (ChatRoom)this.al.get(i);
                if(room.roomID==roomTemp.roomID){
                    return;
                }
            }
            this.al.add(room);
            roomNumber++;
        }  
        else{
            throw new ChatRoomLimitedException(ChatRoomLimited_Exception);
        }  
    }
    public ChatRoom[] getChatRoomList(){
        // Returns a new array, so changing it does not change the room list.
        return (ChatRoom[])this.al.toArray(new ChatRoom[0]);
    }
    /**
     * Linear search by roomID; throws when no room matches.
     */
    public ChatRoom getChatRoom(int roomId) throws ChatRoomNotFoundException{
    	for(int i = 0;i < this.al.size();i++){
          	ChatRoom roomTemp=(ChatRoom)this.al.get(i);
          	if(roomId == roomTemp.roomID){
                return roomTemp;
          	}
    	}
      	throw new ChatRoomNotFoundException(ChatRoomNotFound_EXCEPTION);
    }
    /**
     * Removes the room with the given roomID; an unknown id leaves the list unchanged and nothing
     * is thrown.
     */
    public void deleteRoom(int roomID) throws ChatRoomNotFoundException{
    	for(int i = 0;i < this.al.size();i++){
          	ChatRoom roomTemp=(ChatRoom)this.al.get(i);
          	if(roomID == roomTemp.roomID){
                this.al.remove(i); 
          	}
        }
    }
}
