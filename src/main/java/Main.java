import edu.ncsu.csc.mas.Sensors.messages.qualityCheckFailure;
import edu.ncsu.csc.mas.Sensors.messages.qualityCheckSuccess;
import edu.ncsu.csc.mas.enactments.JessJ2EE.JJMessage;
import edu.ncsu.csc.mas.utils.JMSWrapper;

import java.io.IOException;
import java.util.HashSet;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Logger;

/**
 * Answers quality-check subscriptions on one queue. A trans ID gets a success reply only if it is
 * in the repository, and a failure reply otherwise.
 */
public class Main {
  private static final String QUALITYCHECKQ = "jms/qualityCheckQ";
    
  private static final String QCFACTORY = "jms/defaultQcf";
	
  //transIDs of orders for which qualityCheck is successful
  private static HashSet repository = new HashSet();
  
  private static Logger logger = null;

  public static void main(String[] args) {
	// Needs the trans ID and the log file. With fewer, it exits with status 0.
	if (args.length < 2) {
	    System.out.println("Usage: QualityCheckerAppEAR <transID> <logFileName>");
	    System.exit(0);
	}
		
	try {
	    // Must run before the loop, which calls logger without a null check.
	    initLogger(args[1]);
			
	    System.out.println("Entered QualityChecker");
		
	    String queues[] = { QUALITYCHECKQ };
	    JMSWrapper.initJMSWrapper(QCFACTORY, queues); 
			
	    //assuming that this transID's quality check is successful
	    repository.add(new Integer(Integer.parseInt(args[0])));
			
	    while (true) {
		// Blocks until a message arrives. The loop ends only through an exception.
		JJMessage msg = JMSWrapper.blockingReceiveFrom(QUALITYCHECKQ);
		String senderQ = msg.getSenderName();
		int transID = msg.getTransID();
				
		logger.info("qualityChecker received:" + msg.getType() + transID + " from " + senderQ);

		// Only "subscribe" gets a reply; other types are logged and dropped.
		if (msg.getType().equals("subscribe")) {
		    //lookup the repository for transID
		    if (repository.contains(new Integer(transID))) {
			System.out.println("qualityCheck success");
			qualityCheckSuccess qcSMsg = new qualityCheckSuccess(transID);
					
			//replying back to the sender
			queues = new String[1];
			queues[0] = senderQ;
			// Initialised again with the sender's queue before sending the reply there.
			JMSWrapper.initJMSWrapper(QCFACTORY, queues);
			JMSWrapper.sendTo(senderQ, qcSMsg);
					
			logger.info("Sent qualityCheckSuccess to " + senderQ);	
		    } 
		
		    else {
			System.out.println("qualityCheck failure");
			qualityCheckFailure qcFMsg = new qualityCheckFailure(transID);
						
			//replying back to the sender
			queues = new String[1];
			queues[0] = senderQ;
			JMSWrapper.initJMSWrapper(QCFACTORY, queues);
			JMSWrapper.sendTo(senderQ, qcFMsg);
					
			logger.info("Sent qualityCheckFailure to " + senderQ);
		    }	
		}
	    }
	} catch (Exception e) {
	    // Any failure here stops the service for good.
	    e.printStackTrace();
	}	
  }
	
  /**
   * The empty name returns the root logger, so records from every logger also reach this file.
   */
  private static void initLogger(String filePath) throws IOException {
  //	Create a file handler that writes log records to a file

  Handler fh = new FileHandler(filePath);

  //	Get the default Logger and add the FileHandler

  logger = Logger.getLogger("");
  logger.addHandler(fh);
  }
}
