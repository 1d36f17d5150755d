/*
 * Holds one loaded skin: its id, a display name and description, and the Properties that map skin
 * element keys to their values, which getElement looks up.
 */
package net.prilavex.services.skin;

import java.util.Properties;

import net.prilavex.util.EBString;

/**
 *
 *  A skin with its id, name, description and element properties.
 *
 **/
public class Skin {

    private String id;
    private EBString name;
    private EBString desc;

    private Properties prop;

    public Skin(String id, EBString name, EBString desc, Properties prop) {
        this.id=id;
        this.name=name;
        this.desc=desc;
        this.prop=prop;
    }

    public String getID (){
        return id;
    }

    public EBString getName(){
        return name;
    }

    public EBString getDescription(){
        return desc;
    }

    public String getElement(String skinElement) throws SkinElementNotFoundException{
        String value;
        // A key present with an empty value returns the empty string; only a missing key throws
        // SkinElementNotFoundException.
        value=prop.getProperty(skinElement);
        if(value==null){
            throw new SkinElementNotFoundException();
        }else{
            return value;
        }
    }

}
