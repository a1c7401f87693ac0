package edu.ncsu.csc.mas.enactments.JessJ2EE;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * <p>Title: JJMessage</p>
 * <p>Description: To represent a message being sent by the Message Manager Code within 
 * the workflow.
 * @param transID, represents the transID of a arriving tuple
 * @param type, the relation to which the tuple belongs
 */
public class JJMessage implements Serializable
{
	protected int transID;
	protected int convID;
	protected int protID;
	/**
	 * Static, so there is one counter for all messages. It is not a per-message number and is not
	 * serialised.
	 */
	protected static int seqNum=0;
	protected String senderName;
	protected String receiverName;
	protected String type;

	/**
	 * constructor for JJMessage.
	 * 
	 */
	public JJMessage(int transID, String type){
	 this.transID = transID;
	 this.type = type;
	 // Every construction, of any subclass, raises the shared count.
	 seqNum++;
	}

	/**
	 * 
	 * @return conversation id of the message
	 */
	public int getConvID() {
		return convID;
	}
	
	public void setConvID(int cID) {
		convID=cID;
	}
	
	/**
	 * 
	 * @return protID of the message
	 */
	public int getProtID(){
		return protID;
	}
	
	public void setProtID(int pID){
		protID=pID;
	}
	
	/**
	 * Returns the shared count at call time, not a value fixed when this message was built.
	 */
	public int getSeqNum(){
		return seqNum;
	} 
	
	public static void setSeqNum(int seqNum1){
		seqNum=seqNum1;
	} 
	
	/**
	 * 
	 * @return single transID being referenced
	 */
	public int getTransID() {
		return transID;
	}

	/**
	 * Method used to set a single transaction ID based on information
	 * present in a certain event.
	 */
	public void setTransID(int transID) {
		this.transID = transID;
	}

	public void writeObject(ObjectOutputStream s) throws IOException {
	    s.defaultWriteObject();
	}

  public void readObject(ObjectInputStream s)
      throws IOException, ClassNotFoundException {

    s.defaultReadObject();
  }
  
	public String getReceiverName(){
		return receiverName;
	}
	
	public void setReceiverName(String r){
		receiverName = r;
	}
	
	public String getSenderName(){
		return senderName;
	}
	
	public void setSenderName(String s){
		senderName = s;
	}
	
	public String getType() {
		return this.type;
	}
	
	public void setType(String type){
		this.type = type;
	}
	
  /**
   * Equality uses only the trans ID and type. Conversation, protocol and names are ignored.
   */
  public boolean equals(Object m){
    if (!(m instanceof JJMessage))
      return false;
    return this.transID == ((JJMessage) m).getTransID() &&
        this.type.equals(((JJMessage) m).getType());
  }
  
  /**
   * Not an ordering: 0 means equal, -1 unequal, and -2 null. A non-JJMessage argument throws
   * ClassCastException.
   */
  public int compareTo (Object m) {
    if (m == null)
      return -2;
    boolean exp = (this.transID == ((JJMessage) m).getTransID() &&
        this.type.equals(((JJMessage) m).getType()));
    if (exp == false)
      return -1;
    else
      return 0;
  }
  
  public int hashCode() {
    // Uses the same fields as equals, so equal messages hash alike. For example, trans ID 7 with
    // "subscribe" (9 characters) gives 16.
    return transID + type.length();
  }
	
}
