package net.prilavex.services.skin;

import net.prilavex.EBServiceException;

/**
 *
 * This exception is used to indicate that there is no such skin element in the skin object.
 *
 **/
public class SkinElementNotFoundException extends EBServiceException {

    /**
     * Skin.getElement throws this no-argument form, so the missing key is not carried;
     * SkinElementTag falls back to its default instead.
     */
    public SkinElementNotFoundException(){
        super();
    }

    public SkinElementNotFoundException(String message){
        super(message);
    }

    public SkinElementNotFoundException(String message,String arg0){
        super(message,arg0);
    }

    public SkinElementNotFoundException(String message,String[] args){
        super(message,args);
    }

}
