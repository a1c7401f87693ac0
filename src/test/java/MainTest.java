/*
 * Runs Main on an in-JVM broker in a background thread, then opens a separate connection to send
 * JJMessages to the quality-check queue and read the replies. It also checks that the log file
 * records what was received and sent. The second test starts Main in a child JVM with one argument
 * and expects usage text and exit code 0. The send and nextReply helpers use the static session,
 * producer and consumer that the first test sets up, so they only work after that setup.
 */
import edu.ncsu.csc.mas.Sensors.messages.qualityCheckFailure;
import edu.ncsu.csc.mas.Sensors.messages.qualityCheckSuccess;
import edu.ncsu.csc.mas.enactments.JessJ2EE.JJMessage;

import jakarta.jms.Connection;
import jakarta.jms.ConnectionFactory;
import jakarta.jms.MessageConsumer;
import jakarta.jms.MessageProducer;
import jakarta.jms.ObjectMessage;
import jakarta.jms.Queue;
import jakarta.jms.Session;

import java.io.File;
import java.nio.file.Files;
import javax.naming.InitialContext;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MainTest {
  private static final String REPLYQ = "dynamicQueues/replyQ";

  private static Session session;

  private static MessageProducer producer;

  private static MessageConsumer replies;

  /**
   * Runs Main on an in-JVM broker and talks to it on a connection of its own.
   */
  @Test
  public void answersSubscriptionsAndLogs() throws Exception {
    // The property must be set before the InitialContext is created so that lookups reach the vm
    // broker; trustAllPackages lets ObjectMessage bodies deserialize as JJMessage subclasses.
    System.setProperty("java.naming.provider.url",
        "vm://localhost?broker.persistent=false&broker.useJmx=false&jms.trustAllPackages=true");
    final File log = File.createTempFile("service", ".log");
    Thread service = new Thread() {
      public void run() {
        Main.main(new String[] {"7", log.getPath()});
      }
    };
    // As a daemon, the service thread cannot keep the JVM alive once the test ends.
    service.setDaemon(true);
    service.start();

    InitialContext context = new InitialContext();
    Connection connection = ((ConnectionFactory) context.lookup("jms/defaultQcf")).createConnection();
    connection.start();
    session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
    producer = session.createProducer((Queue) context.lookup("jms/qualityCheckQ"));
    // Replies are expected on REPLYQ because send names it as each message's sender.
    replies = session.createConsumer((Queue) context.lookup(REPLYQ));

    send("subscribe", 7);
    assertEquals(new qualityCheckSuccess(7), nextReply());
    send("subscribe", 8);
    assertEquals(new qualityCheckFailure(8), nextReply());
    // A ping is expected to get no reply, so the next reply read belongs to the subscribe that
    // follows.
    send("ping", 7);
    send("subscribe", 8);
    assertEquals(new qualityCheckFailure(8), nextReply());
    connection.close();

    String text = new String(Files.readAllBytes(log.toPath()));
    assertTrue(text.contains("qualityChecker received:subscribe7 from " + REPLYQ));
    assertTrue(text.contains("Sent qualityCheckSuccess to " + REPLYQ));
    assertTrue(text.contains("qualityChecker received:ping7 from " + REPLYQ));
  }

  @Test
  public void usageExitsWithZero() throws Exception {
    // A child JVM lets the exit code be read through waitFor, and merging stderr finds the usage
    // text whichever stream prints it.
    Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
        "-cp", System.getProperty("java.class.path"), "Main", "7")
        .redirectErrorStream(true).start();
    // Draining the output before waitFor keeps the child from blocking on a full pipe.
    String out = new String(p.getInputStream().readAllBytes());
    assertEquals(0, p.waitFor());
    assertTrue(out.contains("Usage: QualityCheckerAppEAR <transID> <logFileName>"));
  }

  private static void send(String type, int transID) throws Exception {
    JJMessage msg = new JJMessage(transID, type);
    msg.setSenderName(REPLYQ);
    producer.send(session.createObjectMessage(msg));
  }

  private static JJMessage nextReply() throws Exception {
    // Waits at most ten seconds; a timeout yields null, which fails the caller's assertEquals.
    ObjectMessage reply = (ObjectMessage) replies.receive(10000);
    return reply == null ? null : (JJMessage) reply.getObject();
  }
}
