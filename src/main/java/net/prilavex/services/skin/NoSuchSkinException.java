package net.prilavex.services.skin;

import net.prilavex.EBServiceException;

/**
 *
 * This exception will be thrown when there is no such skin in the skin service.
 *
 **/
public class NoSuchSkinException extends EBServiceException {

    public NoSuchSkinException(){
        super();
    }

    public NoSuchSkinException(String message){
        super(message);
    }

    /**
     * SkinService pairs NOSUCHSKIN_EXCEPTION, whose text holds a '?', with the missing skin id as
     * arg0.
     */
    public NoSuchSkinException(String message,String arg0){
        super(message,arg0);
    }

    public NoSuchSkinException(String message,String[] args){
        super(message,args);
    }

}
