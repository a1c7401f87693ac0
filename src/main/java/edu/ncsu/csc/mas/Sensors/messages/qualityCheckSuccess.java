/*
 * Reply that Main sends back to a subscriber whose transID is in its repository.
 */
package edu.ncsu.csc.mas.Sensors.messages;

import edu.ncsu.csc.mas.enactments.JessJ2EE.JJMessage;

public class qualityCheckSuccess extends JJMessage {

  public qualityCheckSuccess(int transID){
    super(transID, "qualityCheckSuccess");
  }
}
