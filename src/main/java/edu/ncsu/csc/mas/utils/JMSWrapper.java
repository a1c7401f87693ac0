package edu.ncsu.csc.mas.utils;

import edu.ncsu.csc.mas.enactments.JessJ2EE.JJMessage;

import jakarta.jms.Connection;
import jakarta.jms.ConnectionFactory;
import jakarta.jms.MessageConsumer;
import jakarta.jms.MessageProducer;
import jakarta.jms.ObjectMessage;
import jakarta.jms.Queue;
import jakarta.jms.Session;

import java.util.HashMap;
import javax.naming.InitialContext;

/**
 * Sends and receives JJMessages as JMS object messages on queues named in JNDI.
 * One connection and session serve all queues.
 */
public class JMSWrapper {
  private static InitialContext context = null;

  private static Connection connection = null;

  private static Session session = null;

  private static MessageProducer producer = null;

  //JNDI name -> Queue
  private static HashMap queues = new HashMap();

  //JNDI name -> MessageConsumer, one per queue
  private static HashMap consumers = new HashMap();

  /**
   * Connects through the factory on the first call; every call adds the queues it names
   * and keeps those it already knows.
   */
  public static void initJMSWrapper(String factoryName, String[] queueNames) throws Exception {
    if (connection == null) {
      context = new InitialContext();
      ConnectionFactory factory = (ConnectionFactory) context.lookup(factoryName);
      connection = factory.createConnection();
      session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
      producer = session.createProducer(null);
      connection.start();
    }
    for (int i = 0; i < queueNames.length; i++) {
      if (!queues.containsKey(queueNames[i]))
        queues.put(queueNames[i], context.lookup(queueNames[i]));
    }
  }

  /**
   * Waits for the next message on the queue and returns the JJMessage it carries.
   */
  public static JJMessage blockingReceiveFrom(String queueName) throws Exception {
    MessageConsumer consumer = (MessageConsumer) consumers.get(queueName);
    if (consumer == null) {
      consumer = session.createConsumer((Queue) queues.get(queueName));
      consumers.put(queueName, consumer);
    }
    ObjectMessage msg = (ObjectMessage) consumer.receive();
    return (JJMessage) msg.getObject();
  }

  /**
   * Sends the message to the queue as an object message.
   */
  public static void sendTo(String queueName, JJMessage msg) throws Exception {
    producer.send((Queue) queues.get(queueName), session.createObjectMessage(msg));
  }
}
