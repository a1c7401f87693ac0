/*
 * Checks JJMessage value semantics: messages with the same ID and type are equal, the success and
 * failure replies with one ID differ, and compareTo gives -1 against a larger ID and -2 for null.
 */
package edu.ncsu.csc.mas.enactments.JessJ2EE;

import edu.ncsu.csc.mas.Sensors.messages.qualityCheckFailure;
import edu.ncsu.csc.mas.Sensors.messages.qualityCheckSuccess;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class JJMessageTest {
  @Test
  public void equalityCompareAndHash() {
    JJMessage msg = new JJMessage(7, "subscribe");
    assertEquals(new JJMessage(7, "subscribe"), msg);
    assertFalse(new qualityCheckSuccess(7).equals(new qualityCheckFailure(7)));
    assertFalse(msg.equals("subscribe"));

    assertEquals(0, msg.compareTo(new JJMessage(7, "subscribe")));
    assertEquals(-1, msg.compareTo(new JJMessage(8, "subscribe")));
    assertEquals(-2, msg.compareTo(null));

    assertEquals(new JJMessage(7, "subscribe").hashCode(), msg.hashCode());
    // The hash is fixed at 16 for ID 7 with "subscribe".
    assertEquals(16, msg.hashCode());
  }
}
