package net.velnodor.resources;

import java.util.Objects;

/**
 * An entry of a list or combo box: the label shown to the user, paired with the code that is stored
 * or used by the program.
 */
public class KeyValue
{
    //Label shown to the user
    private final String key;
    //Code behind the label
    private final String value;
    
    public KeyValue(String key, String value)
    {
        this.key = key;
        this.value = value;
    }
    
    public String getValue()
    {
        return value;
    }
    
    /** Lists and combo boxes show the label. */
    @Override
    public String toString()
    {
        return key;
    }
    
    /** Two entries built from the same label and code are the same entry. */
    @Override
    public boolean equals(Object obj)
    {
        if(!(obj instanceof KeyValue))
            return false;
        KeyValue other = (KeyValue) obj;
        return Objects.equals(key, other.key) && Objects.equals(value, other.value);
    }
    
    @Override
    public int hashCode()
    {
        return Objects.hash(key, value);
    }
}
