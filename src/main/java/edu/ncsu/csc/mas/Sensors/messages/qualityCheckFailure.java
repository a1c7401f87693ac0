/*
 * Reply that Main sends back to a subscriber whose transID is not in its repository.
 */
package edu.ncsu.csc.mas.Sensors.messages;

import edu.ncsu.csc.mas.enactments.JessJ2EE.JJMessage;

public class qualityCheckFailure extends JJMessage {

  public qualityCheckFailure(int transID){
    super(transID, "qualityCheckFailure");
  }
}
