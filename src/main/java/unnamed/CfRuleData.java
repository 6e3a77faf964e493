/*
 * Serializable record of a SheetEditType, a sheet index, a list of names and four optional
 * strings, with a byte encoding built on Java object streams. toBytes writes the type as its enum
 * ordinal, then the index, the list and the four strings. fromBytes reads them back in exactly
 * that order, so any change to one method must be matched in the other.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The permission request model (type: the permission screen; sheetIndex: the request code; names: the
 * permissions), encoded by toBytes and fromBytes in a fixed field order.
 */
public class CfRuleData implements Serializable {
    public SheetEditType type;
    public int sheetIndex;
    public List<String> names;

    public String name;
    public String label;
    public String description;
    public String format;

    public SheetEditType getType() {
        return type;
    }

    public int getSheetIndex() {
        return sheetIndex;
    }

    public List<String> getNames(){
        return names;
    }

    /**
     * Copies the list into a new array; names must be set first, or this throws
     * NullPointerException.
     */
    public String[] getNamesArray(){
        return names.toArray(new String[0]);
    }

    /**
     * The four string getters turn null into an empty string, so toBytes never writes null for
     * these fields and a round trip turns a null field into "".
     */
    public String getName() {
        return (name != null ? name : "");
    }

    public String getLabel() {
        return (label != null ? label : "");
    }

    public String getDescription() {
        return (description != null ? description : "");
    }

    public String getFormat() {
        return (format != null ? format : "");
    }

    public static byte[] toBytes(CfRuleData cfRuleData) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);

        // type must be non-null here. Storing the ordinal ties the bytes to the declaration order
        // of SheetEditType, so reordering its constants changes what stored bytes decode to.
        oos.writeInt(cfRuleData.getType().ordinal());
        oos.writeInt(cfRuleData.getSheetIndex());
        oos.writeObject(cfRuleData.getNames());

        oos.writeObject(cfRuleData.getName());
        oos.writeObject(cfRuleData.getLabel());
        oos.writeObject(cfRuleData.getDescription());
        oos.writeObject(cfRuleData.getFormat());

        oos.flush();
        return baos.toByteArray();
    }

    public static CfRuleData fromBytes(byte[] bytes) throws IOException, ClassNotFoundException {
        CfRuleData target = new CfRuleData();
        ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
        ObjectInputStream ois = new ObjectInputStream(bais);

        // An ordinal outside the range of values() throws ArrayIndexOutOfBoundsException.
        target.type =  SheetEditType.values()[ois.readInt()];
        target.sheetIndex = ois.readInt();
        // The names are read back as whatever List type was stored.
        target.names = (List<String>) ois.readObject();

        target.name = (String) ois.readObject();
        target.label = (String) ois.readObject();
        target.description = (String) ois.readObject();
        target.format = (String) ois.readObject();

        return target;
    }
}
