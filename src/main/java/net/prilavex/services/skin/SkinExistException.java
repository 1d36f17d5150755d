package net.prilavex.services.skin;

import net.prilavex.EBServiceException;

/**
 *
 * This exception will be thrown when a skin to be installed already exists in the skin service.
 *
 **/
public class SkinExistException extends EBServiceException {

    public SkinExistException(){
        super();
    }

    public SkinExistException(String message){
        super(message);
    }

    /**
     * installSkin passes SKINEXIST_EXCEPTION, with its '?', and the clashing skin id as arg0;
     * nothing is extracted then.
     */
    public SkinExistException(String message,String arg0){
        super(message,arg0);
    }

    public SkinExistException(String message,String[] args){
        super(message,args);
    }

}
