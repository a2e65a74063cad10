/*
 * Exercises event delivery through TestSource event sources, TestPersistencyAdapter adapters and
 * one shared PCManager per scenario, printing each delivery so the console output can be checked
 * against the expectation printed just before it. Scenario maps string names to sources, adapters
 * and listeners and forwards fire, listener, persistency and transaction calls to them, binding
 * every source it creates to that scenario's PCManager. ReentrantScenario builds a fixed
 * five-source setup and runs one named action twice: once after the setup is dispatched, and once
 * from inside a DoActionListener delivery. Each run's deliveries are collected as a trace.
 * dumpTraces prints the two traces side by side, with markers where lines match, move or appear in
 * only one run. main runs four plain suites and then the reentrant comparisons, each suite on a
 * fresh Scenario.
 */
package oracle.disco.model.corbaserver.pcsupport;

import java.beans.PropertyChangeEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Dictionary;
import java.util.EventListener;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.Vector;

import oracle.disco.model.Transaction;
import oracle.disco.model.log.LogSettings;

/**
 * Has no instance state, and each suite creates its own Scenario, so no sources, listeners or
 * manager state carry over from one suite to the next.
 */
public class TestPCSupport 
{
  /**
   * Non-persistent source: in test 1-02 the begin and end markers bracket fireEvent itself and
   * dispatch comes only afterwards, so the output expects the delivery at fire time rather than at
   * dispatch.
   */
  private static void _testnonpersistent()
  {
    Scenario scenario = new Scenario();
    //============================================================
    // Test 1-01. Set up source, no listeners. Expect no deliveries
    //============================================================
            
    scenario.addSource("s1");
    System.out.println("Test 1-01 begin - No deliveries");
    // Fired before any listener is added to s1, so the printed expectation is that nothing is
    // delivered.
    scenario.fireEvent("s1", new TestEvent("No listeners - no delivery"));
    System.out.println("Test 1-01 end\n");

    // clear events not done by this test
    scenario.dispatchActiveSources();

    //============================================================
    // Test 1-02. add Listener, expect one event
    //============================================================
            
    scenario.addListener("s1", new TestListener("listener 1"));
    System.out.println("Test 1-02 begin - One delivery event 1 on listener 1");

    scenario.fireEvent("s1", new TestEvent("event 1"));
  
    System.out.println("Test 1-02 end\n");
    // Flushes anything still queued on the shared manager, so the suite ends with nothing pending.
    scenario.dispatchActiveSources();
  }
  
  /**
   * Persistent source: each test here fires first and puts only dispatchActiveSources between its
   * markers, so the expected deliveries are the ones the manager releases at dispatch, not at fire
   * time.
   */
  private static void _testpersistent()
  {
    Scenario scenario = new Scenario();
    //============================================================
    // Test 2-01. Set up source, flush to persistent store. 
    // No listeners. Expect no deliveries
    //============================================================
            
    scenario.addSource("s1");
    // Switches the adapter to persistent before any event is fired; calling persistent a second
    // time on the same source would throw from TestPersistencyAdapter.
    scenario.persistent("s1");
    scenario.fireEvent("s1", new TestEvent("No listeners - no delivery"));

    System.out.println("Test 2-01 begin - No deliveries");
    scenario.dispatchActiveSources();
    System.out.println("Test 2-01 end\n");

    //============================================================
    // Test 2-02. add Listener, expect one event
    //============================================================
    
    TestListener listener1 = new TestListener("listener 1");
    scenario.addListener("s1", listener1);

    scenario.fireEvent("s1", new TestEvent("event 1"));
  
    System.out.println("Test 2-02 begin - One delivery event 1 on listener 1");
    scenario.dispatchActiveSources();
    System.out.println("Test 2-02 end\n");

    //============================================================
    // Test 2-02b. add positive and negative events at same object
    // key, no delivery
    //============================================================
  
    scenario.fireEvent("s1", new TestEvent("posEvent"));
    // Worked pair: TestEvent("posEvent") passes posEvent-old then posEvent-new. This two-argument
    // event passes posEvent-new then posEvent-old, undoing the first change on the same property
    // name, which is why the printed expectation is annihilation with no delivery.
    scenario.fireEvent("s1", new TestEvent("posEvent", "-old")); 

    System.out.println("Test 2-02b begin - no delivery, event annihilation");
    scenario.dispatchActiveSources();
    System.out.println("Test 2-02b end\n");

    //============================================================
    // Test 2-02c. add positive and negative changed events at same 
    // object key, single delivery for -new2
    //============================================================
  
    scenario.fireEvent("s1", new TestEvent("baseEvent"));
    // Here the second event passes baseEvent-new then baseEvent-new2, so the two are expected to
    // merge into one change ending at baseEvent-new2, which TestListener prints as the new value.
    scenario.fireEvent("s1", new TestEvent("baseEvent", "-new2")); 

    System.out.println("Test 2-02b begin - delivery, event changed to -new2");
    scenario.dispatchActiveSources();
    System.out.println("Test 2-02b end\n");

    //============================================================
    // Test 2-03. Start transaction, add listener. Expect delivery
    //============================================================
            
    scenario.startTransaction();

    // Listeners 2 and 3 are added while the transaction is open, and event 2 is expected to reach
    // both of them at the dispatch below.
    TestListener listener2 = new TestListener("listener 2 - inner transaction");
    TestListener listener3 = new TestListener("listener 3 - inner transaction");

    scenario.addListener("s1", listener2);
    scenario.addListener("s1", listener3);

    scenario.fireEvent("s1", new TestEvent("event 2 - inner transaction"));
  
    System.out.println(
      "Test 2-03 begin - One delivery event 2 on listener 2, 3");
    scenario.dispatchActiveSources();
    System.out.println("Test 2-03 end\n");

    //============================================================
    // Test 2-04. dispatch again to check that don't get repeats 
    //============================================================
            
    System.out.println("Test 2-04 begin - no deliveries (repeat) ");
    // A second dispatch with no new fire expects nothing, which checks that events already
    // dispatched are not kept for redelivery.
    scenario.dispatchActiveSources();
    System.out.println("Test 2-04 end\n");

    //============================================================
    // Test 2-05. remove earlier listener from earlier transaction
    //============================================================
            
    scenario.removeListener("s1", listener3);
    // Fired after listener 3 was removed, so only listener 2 is expected to receive event 3.
    scenario.fireEvent("s1", new TestEvent("event 3 - inner transaction"));

    System.out.println(
      "Test 2-05 begin - One delivery event 3 on listener 2");
    scenario.dispatchActiveSources();
    System.out.println("Test 2-05 end\n");

    //============================================================
    // Test 2-06. close transaction, expect deliveries on listener 1
    //============================================================
            
    scenario.endTransaction();
    
    // The printed expectation after endTransaction is that listener 1, added before the
    // transaction, now receives events 2 and 3, which were held back from it until the transaction
    // closed.
    System.out.println(
      "Test 2-06 begin - delivery event 2, 3 on listener 1 ");
    scenario.dispatchActiveSources();
    System.out.println("Test 2-06 end\n");

    //============================================================
    // Test 2-06b. fire event 4 after the transaction, expect delivery
    // on listener 1
    //============================================================

    scenario.fireEvent("s1", new TestEvent("event 4 - outer transaction"));
    
    System.out.println(
      "Test 2-06 begin - delivery event 4 on listener 1 ");
    scenario.dispatchActiveSources();
    System.out.println("Test 2-06 end\n");

    //============================================================
    // Test 2-07. dispatch again to check that don't get repeats 
    //============================================================
            
    System.out.println("Test 2-07 begin - no repeats");
    scenario.dispatchActiveSources();
    System.out.println("Test 2-07 end\n");

    //============================================================
    // Test 2-08. last listener removed - no further events
    //============================================================
            
    scenario.removeListener("s1", listener1);

    // After the removals above, listener1 was the last listener on s1, so event 5 is expected to
    // reach no one.
    scenario.fireEvent("s1", new TestEvent("event 5 - outer transaction"));

    System.out.println("Test 2-08 begin no listeners, no events ");
    scenario.dispatchActiveSources();
    System.out.println("Test 2-08 end\n");
  }

  /**
   * Same start as the persistent suite, after which the source is made stale while a transaction
   * is open.
   */
  private static void _testgoingstale()
  {
    Scenario scenario = new Scenario();
    //============================================================
    // Test 3-01. Set up source, flush to persistent store. 
    // No listeners. Expect no deliveries
    //============================================================
            
    scenario.addSource("s1");
    scenario.persistent("s1");
    scenario.fireEvent("s1", new TestEvent("No listeners - no delivery"));

    System.out.println("Test 3-01 begin - No deliveries");
    scenario.dispatchActiveSources();
    System.out.println("Test 3-01 end\n");

    //============================================================
    // Test 3-02. add Listener, expect one event
    //============================================================
    
    TestListener listener1 = new TestListener("listener 1");
    scenario.addListener("s1", listener1);

    scenario.fireEvent("s1", new TestEvent("event 1"));
  
    System.out.println("Test 3-02 begin - One delivery event 1 on listener 1");
    scenario.dispatchActiveSources();
    System.out.println("Test 3-02 end\n");

    //============================================================
    // Test 3-03. Start transaction, add listener. Expect delivery
    //============================================================
            
    scenario.startTransaction();

    TestListener listener2 = new TestListener("listener 2 - inner transaction");
    TestListener listener3 = new TestListener("listener 3 - inner transaction");

    scenario.addListener("s1", listener2);
    scenario.addListener("s1", listener3);

    scenario.fireEvent("s1", new TestEvent("event 2 - inner transaction"));
  
    System.out.println(
      "Test 3-03 begin - One delivery event 2 on listener 2, 3");
    scenario.dispatchActiveSources();
    System.out.println("Test 3-02 end\n");

    //============================================================
    // Test 3-04. add another event followed by going stale
    //============================================================
    
    scenario.fireEvent("s1", new TestEvent("event 3 - inner transaction"));
    // Sets the adapter back to non-persistent and, if the adapter is connected, calls
    // transitionStale on its bound client. The printed expectation is that neither event 3 nor
    // event 4 is delivered.
    scenario.stale("s1");

    scenario.fireEvent("s1", new TestEvent("event 4 - inner transaction"));
  
    System.out.println(
      "Test 3-05 begin - stale, no deliveries");
    scenario.dispatchActiveSources();
    System.out.println("Test 3-05 end\n");

    //============================================================
    // Test 3-05. end transaction, still no deliveries
    //============================================================
            
    scenario.endTransaction();
      
    System.out.println(
      "Test 3-06 begin - stale, no deliveries even after transaction");
      
    // Ending the transaction is expected to release nothing, because the source went stale before
    // the transaction closed.
    scenario.dispatchActiveSources();
    System.out.println("Test 3-06 end\n");
  }

  /**
   * The source starts non-persistent, so deliveries are expected at fire time, and it is then made
   * persistent in the middle of an open transaction.
   */
  private static void _testgoingpersistent()
  {
    Scenario scenario = new Scenario();
    //============================================================
    // Test 4-01. Set up source. No listeners. Expect no deliveries
    //============================================================
    scenario.addSource("s1");
    scenario.fireEvent("s1", new TestEvent("No listeners - no delivery"));

    System.out.println("Test 4-01 begin - No deliveries");
    scenario.dispatchActiveSources();
    System.out.println("Test 4-01 end\n");

    //============================================================
    // Test 4-02. add Listener, expect one event delivered immediately
    //============================================================
    
    scenario.addListener("s1", new TestListener("listener 1"));
  
    System.out.println("Test 4-02 begin - One delivery event 1 on listener 1");
    scenario.fireEvent("s1", new TestEvent("event 1"));
    System.out.println("Test 4-02 end\n");
    scenario.dispatchActiveSources();

    //============================================================
    // Test 4-03. Start transaction, add listener. , expect two deliveries
    //============================================================
    
    scenario.startTransaction();

    scenario.addListener("s1", 
       new TestListener("listener 2 - not inner transaction"));

    System.out.println(
      "Test 4-03 begin - One delivery event 2 on listener 2, 1");
    // The source is still non-persistent inside the transaction, and fireEvent sits inside the
    // markers, so listeners 1 and 2 are both expected to receive event 2 at once.
    scenario.fireEvent("s1", 
      new TestEvent("event 2 - not inner transaction"));
    System.out.println("Test 4-03 end\n");

    //============================================================
    // Test 4-04. dispatch again to check that don't get repeats 
    //============================================================
            
    System.out.println("Test 4-04 begin - no deliveries (repeat) ");
    scenario.dispatchActiveSources();
    System.out.println("Test 4-04 end\n");

    //============================================================
    // Test 4-05. go persistent, add listener
    //============================================================
            
    scenario.persistent("s1");

    // Listener 3 is added after the switch to persistent and inside the transaction. Event 3 is
    // expected on it at the next dispatch, and on listeners 1 and 2 only after endTransaction.
    scenario.addListener("s1", 
       new TestListener("listener 3 - inner transaction"));

    scenario.fireEvent("s1", 
      new TestEvent("event 3 - inner transaction"));

    System.out.println(
      "Test 4-05 begin -  deliver event 3 on listener 3");
    scenario.dispatchActiveSources();
    System.out.println("Test 4-05 end\n");

    //============================================================
    // Test 4-06. close transaction, expect delivery of event 3 on
    // listeners 1, 2
    //============================================================
            
    scenario.endTransaction();
    
    System.out.println(
      "Test 4-06 begin - delivery event 3 on listener 1, 2");
    scenario.dispatchActiveSources();
    System.out.println("Test 4-06 end\n");
    scenario.fireEvent("s1", 
      new TestEvent("event 4 - outer transaction"));
  }

  /**
   * Runs the scenario once sequentially and once with the named method
   * invoked reentrantly during delivery, optionally inside an outer
   * transaction, and dumps the delta of both traces.
   */
  public static void reentrantTestCase(String methodName, 
                                       boolean outerTransaction)
  {
    System.out.println("Sequential case for "+methodName);
    // One ReentrantScenario serves both runs. endTrace between the runs resets sources, adapters,
    // listeners and the manager, so reentrantScenario can add the same five source names again
    // without addSource throwing.
    ReentrantScenario scenario = new ReentrantScenario();
    
    //=========================================================================
    // FIRST RUN - SEQUENTIAL ACTION
    //=========================================================================
    scenario.trace("Sequential case for "+methodName);

    ScenarioListener listener = new ScenarioListener("listener xx", scenario);
    // With outerTransaction set, the whole run, including setup and the final dispatches, sits
    // inside one transaction that is ended only after endGame.
    if (outerTransaction)
    {
      System.out.println("*** With outer transaction ***");
      scenario.startTransaction();
    }
    scenario.reentrantScenario(listener);
    // Sequential run: the setup events are dispatched first, and the named action runs only
    // afterwards, outside any delivery.
    scenario.dispatchActiveSources();
    scenario.call(methodName);
    // Fires one more event on each of sources 1 to 4 after the action has run.
    scenario.endGame();
    scenario.dispatchActiveSources();

    if (outerTransaction)
    {
      scenario.endTransaction();
      scenario.dispatchActiveSources();
    }
    
    //=========================================================================
    // NEXT RUN - REENTRANT ACTION
    //=========================================================================
    System.out.println("\nReentrant case for "+methodName);
    // Moves the sequential trace into _traces and resets the scenario for the second run.
    scenario.endTrace();
    scenario.trace("Reentrant case for "+methodName);

    // Uses the same listener name as in the first run so that its lines match up in dumpTraces;
    // this listener runs the action while it receives event2b.
    DoActionListener listener2 = 
      new DoActionListener("listener xx", methodName, scenario);
    if (outerTransaction)
    {
      System.out.println("*** With outer transaction ***");
      scenario.startTransaction();
    }
    scenario.reentrantScenario(listener2);
    // In this run the action executes inside this dispatch, during delivery of event2b, so no
    // separate call to call is made.
    scenario.dispatchActiveSources();
    scenario.endGame();
    scenario.dispatchActiveSources();

    if (outerTransaction)
    {
      scenario.endTransaction();
      scenario.dispatchActiveSources();
    }
    // Closes the reentrant trace, leaving exactly two traces for dumpTraces to compare.
    scenario.endTrace();
    
    //=========================================================================
    // DUMP DELTA OF THE TRACES
    //=========================================================================
    scenario.dumpTraces();
  }

  //============================================================
  // Reentrant test cases: each reentrant method is run once
  // sequentially and once during delivery of an event, and the
  // resulting deliveries are compared.
  //============================================================
  private static void _testReentrant()
  {
    // Each name must be a public method of ReentrantScenario that takes no arguments, because call
    // looks it up by reflection.
    String[] methodNames = new String[] 
    {
      "removeListenerSelf"
      , "addListenerSelf"
      , "addEventSelf"
      , "staleSelf"
      , "persistentAndEvents"
    };

    // Matched to methodNames by index. These texts are only printed before each case and are never
    // compared with the traces.
    String[] expectations = new String[]
    {
      "Remove listener self: Sequential has additional deliveries: "
       +"\n  <event2b> for <listener 2c>\n  <event2c> for <listener3a>"

      ,"Add listener self: Reentrant has additional deliveries: "
       +"\n  <event2c> for <listener 2d>\n"

      ,"Add event self: Sequential delivers <event 2d> to 3 listeners "
       +"\nafter <event 3a>, while reentrant deliveries after <event 2c>\n"

      ,"stale self: Reentrant omits four deliveries: "
       +"\n   <event 2b> for <listener2c>"
       +"\n   <event 2c> for three listeners on source 2\n"

      ,"persistent and events: "
    };
    
    String[] transactionalMethodNames = new String[] 
    {
        "transactionalEvents"
    };

    String[] transactionalExpectations = new String[]
    {
        "transactional events: "
    };

    for (int i = 0; i < methodNames.length; i++)
    {
      System.out.println("\n\nTesting reentrant vs sequential "
                         + methodNames[i]);
      System.out.println("Expect: \n"+expectations[i]+"\n");
      // Each action runs twice, first without and then with an outer transaction, and each run
      // compares a sequential trace with a reentrant one.
      reentrantTestCase(methodNames[i], false);
      System.out.println("\n\n");
      reentrantTestCase(methodNames[i], true);
      System.out.println("\n------------------------------------------------\n");
    }
    
    // transactional cases are run without an outer transaction only
    for (int i = 0; i < transactionalMethodNames.length; i++)
    {
      System.out.println("\n\nTesting reentrant vs sequential "
                         + transactionalMethodNames[i]);
      System.out.println("Expect: \n"+transactionalExpectations[i]+"\n");
      reentrantTestCase(transactionalMethodNames[i], false);
      System.out.println("\n\n");
      System.out.println("\n------------------------------------------------\n");
    }
  }

  public static void main(String[] args)
  {
    // initialize log settings
    new LogSettings();
    
    _testnonpersistent();
    System.out.println("\n\n");

    _testpersistent();
    System.out.println("\n\n");

    _testgoingstale();
    System.out.println("\n\n");

    _testgoingpersistent();
    System.out.println("\n\n");

    _testReentrant();
  }
  
  /**
   * A test event whose property name is its id; toString returns the id, so delivery lines print
   * it.
   */
  private static class TestEvent extends DiscoPropertyChangeEvent
  {
    private String _id;
    /**
     * Every TestEvent uses this one object as its event source.
     */
    private static Object _dummySource = new Object();
    
    public TestEvent(String id)
    { 
      // For id "event1" the values passed are event1-old then event1-new, and listeners print the
      // last of these.
      super(_dummySource, id, id+"-old", id+"-new");
      _id = id;
    }

    /**
     * Passes id-new first, where the one-argument form passes it last, and id+endingId last. Its
     * id gets "-anti" appended, so a DoActionListener never mistakes it for event2b.
     */
    public TestEvent(String id, String endingId)
    { 
      super(_dummySource, id, id+"-new", id+endingId);
      _id = id + "-anti";
    }

    public String toString() { return _id; }
    public String getId() { return _id; }

  }

  /**
   * The listener's id serves both as its printed name and as its key in Scenario's listener
   * lookup.
   */
  public static class TestListener implements EventListener
  {
    private String _id;
    
    /**
     * Leaves the id null until setId is called.
     */
    public TestListener() {}

    public void setId(String id) { _id = id; }
    
    public TestListener(String id) 
    { 
      setId(id);
    }

    public String toString() { return _id;}

    /**
     * Builds a line from the event id, the listener id and, for a PropertyChangeEvent, the new
     * value; dumpString decides where that line goes.
     */
    public void deliverEvent(EventObject event) 
    { 
      String ids = "";
      if (event instanceof PropertyChangeEvent)
      {
        ids = ((PropertyChangeEvent)event).getNewValue().toString();
      }
      dumpString("   Deliver <"+event+"> for <"+this+"> "+ids);
    }

    /**
     * Writes to the console; ScenarioListener overrides this to collect lines into a trace
     * instead.
     */
    public void dumpString(String traceString)
    {
      System.out.println(traceString);
    }

    public String getId() 
    {
      return _id;
    }
  }

  /**
   * dispatch casts each listener to TestListener, so only TestListener instances may be
   * registered, which Scenario.addListener enforces through its parameter type.
   */
  private static class TestSource extends TransactedEventStandAlone
  {
    public TestSource(String id, PersistencyAdapter paAdapter)
    {
      super(id, paAdapter);
    }

    public void dispatch(EventListener listener, EventObject event)
    {
      ((TestListener)listener).deliverEvent(event);
    }
  }
    
  /**
   * Each source name maps to one TestSource and its own TestPersistencyAdapter, and all of them
   * share _manager.
   */
  public static class Scenario
  {
    private Dictionary _sources = new Hashtable();
    private Dictionary _adapters = new Hashtable();
    /**
     * Maps listener ids to listeners for removal by name; a second listener with the same id
     * replaces the first in this map.
     */
    private Dictionary _listeners = new Hashtable();
    /**
     * Lines recorded by ScenarioListener during the current run.
     */
    private Vector _trace = new Vector();
  
    /**
     * Completed runs, each stored as one Vector of strings and appended by endTrace.
     */
    private Vector _traces = new Vector();

    private PCManager _manager = new PCManager();
    /**
     * Kept so that endTransaction passes the manager the same object that startTransaction gave
     * it.
     */
    private Transaction _currentTransaction;
    
    /**
     * Archives the current trace and replaces every map, the manager and the transaction with
     * fresh ones, so the next run starts with no sources.
     */
    public void endTrace()
    {
      _sources = new Hashtable();
      _adapters = new Hashtable();
      _listeners = new Hashtable();
      _manager = new PCManager();
      _currentTransaction = null;
      _traces.addElement(_trace);
      _trace = new Vector();
    }

    public void trace(String traceCallStack)
    {
      _trace.addElement(traceCallStack);
    }

    /**
     * For each row i, prints element i of every trace, with markers comparing its index in the
     * neighbouring trace. Example with traces [A,B,C] and [A,C,B]: row 0 shows A "  =" then " = "
     * A. Row 1 shows B with a backslash, since B sits at index 2 in the second trace, then C with
     * "  /". Row 2 shows C with "/  " and B with "  \". A string absent from the neighbour gets a
     * plus, and a trace shorter than i prints dashes.
     */
    public void dumpTraces()
    {
      System.out.println("\n\nDumping delta of the scenario runs\n");
      int longestTrace = 0;
      for (int i = 0; i < _traces.size(); i++)
      {
        Vector v = (Vector)_traces.elementAt(i);
        if (v.size() > longestTrace)
        {
          longestTrace = v.size();
        }
      }

      // Loops up to longestTrace rows, so every line of the longest trace gets printed.
      for (int i = 0; i < longestTrace; i++)
      {
        String current = null;
        for (int j = 0; j < _traces.size(); j++)
        {
          Vector v = (Vector)_traces.elementAt(j);
          if (i < v.size())
          {
            current = (String)v.elementAt(i);
            if (j > 0)
            {
              int matchBefore = _match((Vector)_traces.elementAt(j - 1), current);
              if (matchBefore == i)
              {
                System.out.print(" = ");
              }
              else if (matchBefore == -1)
              {
                System.out.print("  +");
              }
              else if (matchBefore < i)
              {
                System.out.print("  \\");
              }
              else //  (matchBefore > i)
              {
                System.out.print("  /");
              }
            }
            System.out.print(current);
            if (j+1 < _traces.size())
            {
              int matchAfter = _match((Vector)_traces.elementAt(j+1), current);
              if (matchAfter == i)
              {
                System.out.print("  =");
              }
              else if (matchAfter == -1)
              {
                System.out.print("+  ");
              }
              else if (matchAfter < i)
              {
                System.out.print("/  ");
              }
              else
              {
                System.out.print("\\  ");
              }
            }
          }
          else {
              System.out.print(" -----------");
          }
        }
        System.out.println("");
      }
    }

    /**
     * Returns the index of the first equal string in v, or -1 if there is none; with repeated
     * lines, markers compare against the first occurrence only.
     */
    private static int _match(Vector v, String value)
    {
      for (int i = 0; i < v.size(); i++)
      {
        if (value.equals(v.elementAt(i)))
        {
          return i;
        }
      }
      return -1;
    }
    
    /**
     * Creates an adapter bound to this scenario's manager and a source wired to that adapter; a
     * duplicate name throws.
     */
    public void addSource(String id)
    {
      if (_sources.get(id) != null)
      {
        throw new RuntimeException("Source "+id+" already defined");
      }
      TestPersistencyAdapter pa = new TestPersistencyAdapter(_manager);
      TestSource eventSource = new TestSource(id, pa);
      _sources.put(id, eventSource);
      _adapters.put(id, pa);
    }

    public void persistent(String id)
    {
      // Throws if the name is unknown or if the adapter is already persistent.
      _getAdapter(id).persistent();
    }
    
    public void stale(String id)
    {
      // Throws if the name is unknown or if the adapter is not persistent.
      _getAdapter(id).stale();
    }
    
    public void dispatchActiveSources()
    {
      _manager.dispatchActiveSources();
    }

    public void startTransaction()
    {
      _currentTransaction = new TestTransaction();
      _manager.startTransaction(_currentTransaction);
    }

    public void endTransaction()
    {
      _manager.endTransaction(_currentTransaction);
      _currentTransaction = null;
    }

    public void fireEvent(String id, EventObject event)
    {
      _getSource(id).fireEvent(event);
    }

    public void addListener(String id, TestListener listener)
    {
      // Registers the listener for name lookup before adding it to the source.
      _listeners.put(listener.getId(), listener);
      _getSource(id).addListener(listener);
    }
    
    /**
     * Resolves the listener through _listeners, so that id must have been registered earlier by
     * addListener; otherwise this throws.
     */
    public void removeListener(String id, String listenerId)
    {
      TestListener listener = _getListener(listenerId);

      _getSource(id).removeListener(listener);
    }
    
    public void removeListener(String id, TestListener listener)
    {
      _getSource(id).removeListener(listener);
    }
    
    /**
     * Throws on an unknown name instead of returning null.
     */
    private TestSource _getSource(String sourceName)
    {
      TestSource source = (TestSource)_sources.get(sourceName);
      if (source == null)
      {
        throw new RuntimeException(" No source "+sourceName);
      }
      return source;
    }

    private TestPersistencyAdapter _getAdapter(String sourceName)
    {
      TestPersistencyAdapter adapter = 
        (TestPersistencyAdapter)_adapters.get(sourceName);
      if (adapter == null)
      {
        throw new RuntimeException(" No PersistencyAdapter "+sourceName);
      }
      return adapter;
    }

    private TestListener _getListener(String listenerId)
    {
      TestListener listener = (TestListener)_listeners.get(listenerId);
      if (listener == null)
      {
        throw new RuntimeException(" No Listener "+listenerId);
      }
      return listener;
    }
  }  

  /**
   * Adds a fixed five-source setup and the actions that call runs by name.
   */
  public static class ReentrantScenario extends Scenario
  {
    /**
     * The scenario which is called for sets up for the whole testcase.
     * TestListener listener is the pivotal listener. Other listeners
     * can perform reentrant actions.
     */
    public void reentrantScenario(TestListener listener)
    {
      addSource("source0");
      addSource("source1");
      addSource("source2");
      addSource("source3");
      addSource("source4");

      // make sources 1, 2 and 3 persistent; sources 0 and 4 stay
      // non-persistent here.
      persistent("source1");
      persistent("source2");
      persistent("source3");
      // Each ScenarioListener writes into this scenario's trace. The passed-in listener sits
      // second on source2, between 2a and 2c.
      addListener("source0", new ScenarioListener("listener 0a", this));
      addListener("source1", new ScenarioListener("listener 1a",this));
      addListener("source1", new ScenarioListener("listener 1b",this));
      addListener("source2", new ScenarioListener("listener 2a",this));
      addListener("source2", listener);
      addListener("source2", new ScenarioListener("listener 2c",this));
      addListener("source3", new ScenarioListener("listener 3a",this));
      addListener("source4", new ScenarioListener("listener 4a",this));
      // Seven events across the sources: two on source1, three on source2, one each on source3 and
      // source4, and none on source0.
      fireEvent("source1", new TestEvent("event1a"));
      fireEvent("source1", new TestEvent("event1b"));
      fireEvent("source2", new TestEvent("event2a"));
      // the pivotal listener may perform a reentrant action during
      // processing of event2b 
      fireEvent("source2", new TestEvent("event2b"));
      fireEvent("source2", new TestEvent("event2c"));
      fireEvent("source3", new TestEvent("event3a"));
      fireEvent("source4", new TestEvent("event4a"));
    }
  
    public void endGame()
    {
      // these events are not processed in the scenario but ensure that reetrancy
      // problems don't exapand scope and cause deliveries to be beyond the 
      // intended endpoint.
      fireEvent("source1", new TestEvent("event1z"));
      fireEvent("source2", new TestEvent("event2z"));
      fireEvent("source3", new TestEvent("event3z"));
      fireEvent("source4", new TestEvent("event4z"));
    }
    
    /**
     * Looks up a public no-argument method of this object's class by name and invokes it. A
     * RuntimeException thrown inside is rethrown unchanged; any other cause is wrapped.
     */
    public void call(String methodName)
    {
      Method method;
      try
      {
        // getMethod finds only public methods, which is why the reentrant actions are declared
        // public.
        method = getClass().getMethod(methodName);
      }
      catch (NoSuchMethodException e)
      {
        throw new RuntimeException("Could not find method "+methodName+e);
      }
      Object[] params = new Object[]{};
      try
      {
        method.invoke(this, params);
      }
      catch (IllegalAccessException e)
      {
        throw new RuntimeException(
          "Illegal access to method "+methodName+e);
      }
      catch (InvocationTargetException e)
      {
        Throwable cause = e.getTargetException();
        if (cause instanceof RuntimeException)
        {
          // Rethrowing the cause directly keeps its original type and message.
          throw (RuntimeException)cause;
        }
        throw new RuntimeException(
          "Invocation exception in method "+methodName+cause);
      }
    }

    ///////////////////////////////////////////////
    // reentrant methods invoked by name
    ///////////////////////////////////////////////
  
    /**
     * Declared as public since called by using reflection
     */
    public void removeListenerSelf()
    {
      // Uses the by-name overload, which needs "listener 2c" to be present in _listeners.
      System.out.println("Removing listen2c from source2");
      removeListener("source2", "listener 2c");
      dispatchActiveSources();
    }
  
    /**
     * Declared as public since called by using reflection
     */
    public void addListenerSelf()
    {
      // Both new listeners are plain TestListeners, so their deliveries are printed to the console
      // and do not enter the trace.
      System.out.println("Adding listener 2d to source2");
      addListener("source2", new TestListener("listener 2d"));
      System.out.println("Adding listener 3b to source3");
      addListener("source3", new TestListener("listener 3b"));
      dispatchActiveSources();
    }
  
    /**
     * Declared as public since called by using reflection
     */
    public void addEventSelf()
    {
      System.out.println("Adding event2d to reentrant source2");
      fireEvent("source2", new TestEvent("event2d"));
      dispatchActiveSources();
    }
  
    /**
     * Declared as public since called by using reflection
     */
    public void staleSelf()
    {
      System.out.println("Making reentrant source2 stale");
      // Throws if source2 is not persistent at this point.
      stale("source2");
      dispatchActiveSources();
    }
  
    /**
     * Declared as public since called by using reflection
     * Thereby testing reentrancy during performing of model change
     * for a different source.
     */
    public void persistentAndEvents()
    {
      System.out.println("Making source0 and source4 persistent");
      // Sources 0 and 4 are the ones reentrantScenario left non-persistent, so these calls do not
      // throw.
      persistent("source0");
      persistent("source4");

      fireEvent("source0", new TestEvent("event0a"));
      fireEvent("source4", new TestEvent("event4b"));
      dispatchActiveSources();
      
    }

    /**
     * Declared as public since called by using reflection
     */
    public void transactionalEvents()
    {
      // startTransaction overwrites _currentTransaction, and endTransaction below sets it to null.
      System.out.println("start transaction");
      startTransaction();
  
      System.out.println("Add source5 & NON TRANSACTIONAL listener listen5a");
      // A new source added while the transaction is open: in the sequential run this happens after
      // setup, and in the reentrant run during delivery of event2b.
      addSource("source5");
      addListener("source5", new ScenarioListener("listen5a",this));

      // listen5a was added before source5 went persistent and remains
      // non-transactional
      System.out.println("Make source5 persistent - existing listener remains non-transactional");
      persistent("source5");

      System.out.println("Add listener transListen2a to source2");
      addListener("source2", new ScenarioListener("transListen2a", this));
      
      System.out.println("Add event txEvt2a for source2");
      // Fired before transListen2b is added.
      fireEvent("source2", new TestEvent("txEvt2a"));

      System.out.println("Add listener transListen2b to source2");
      addListener("source2", new ScenarioListener("transListen2b", this));

      // fire the event with the new listener already added
      System.out.println("Add event txEvt2b to source2");
      fireEvent("source2", new TestEvent("txEvt2b"));

      System.out.println("Add event txEvt5a to source5");
      fireEvent("source5", new TestEvent("txEvt5a"));

      System.out.println("Finished model changes within transaction");
      // This dispatch still happens inside the transaction; endTransaction comes after it.
      dispatchActiveSources();
      
      System.out.println("end transaction");
      endTransaction();
    }
  }

  /**
   * A scenario listener does nothing except trace deliveries.
   */
  public static class ScenarioListener extends TestListener
  {
    /**
     * Used only to route this listener's trace lines.
     */
    Scenario _scenario;

    public ScenarioListener(String id, Scenario scenario)
    {
      super(id);
      _scenario = scenario;
    }

    /**
     * direct traces to scenario
     */
    public void dumpString(String traceString)
    {
      // Sends the line into the scenario's current trace instead of the console.
      _scenario.trace(traceString);
    }
    
  }

  /**
   * This listener performs a "reentrant method" on a special
   * kind of event. The idea is that the reentrant method runs
   * as part of delivering special event.
   */
  public static class DoActionListener extends ScenarioListener
  {
    /**
     * Typed as ReentrantScenario so that call is available; the inherited field holds the same
     * object.
     */
    private ReentrantScenario _scenario;
    private String _method;
    
    public DoActionListener(String id, String method, ReentrantScenario scenario)
    {
      super(id, scenario);
      _scenario = scenario;
      _method = method;
    }

    public void deliverEvent(EventObject event)
    {
      super.deliverEvent(event);

      // The cast assumes every delivered event is a TestEvent. Only an id of exactly "event2b"
      // triggers the action, once for each such delivery to this listener.
      if (((TestEvent)event).getId().equals("event2b"))
      {
        // now perform the reentrant action on the scenario
        System.out.println("--Perform reentrant action "+_method);
        // Runs the action synchronously in the middle of delivery, so any fire, listener change or
        // dispatch inside it happens reentrantly.
        _scenario.call(_method);
        System.out.println("--Completed reentrant action "+_method);
      }
    }
  } // end class DoActionListener
}
