/*
 * Runs the basic threading demos with System.out sent to a bounded in-memory Capture, then checks
 * the printed lines. Threads started here are daemons, and the After hook puts System.out back
 * after each test. Waits are bounded polls of up to 1000 sleeps of 10 ms, about 10 seconds.
 */
package com.selvidex.acp.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Test;

public class BasicDemosTest {
    private final PrintStream stdout = System.out;
    private Capture capture;

    /** Keeps what the demos print; once full it throws, which ends a demo thread that prints again. */
    static class Capture extends OutputStream {
        private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        private final int limit;

        Capture(int limit){
            this.limit = limit;
        }

        @Override
        public synchronized void write(int b){
            // Checked before each byte, so the buffer never holds more than limit bytes and the
            // byte that would exceed it fails.
            if(bytes.size() >= limit){
                throw new IllegalStateException("capture full");
            }
            bytes.write(b);
        }

        synchronized List<String> lines() throws Exception {
            String text = bytes.toString("UTF-8");
            // Drops a partial last line, so "a\nb" keeps only "a\n" and a line another thread is
            // still printing is not returned half done; with no newline at all, lastIndexOf gives
            // -1 and the text becomes empty.
            text = text.substring(0, text.lastIndexOf('\n') + 1);
            // Splitting an empty string would yield one empty element, so the empty case returns
            // an empty list instead.
            return text.isEmpty() ? new ArrayList<String>() : Arrays.asList(text.split("\n"));
        }
    }

    private void captureOut(int limit) throws Exception {
        capture = new Capture(limit);
        // With autoflush on, each println reaches the capture right away.
        System.setOut(new PrintStream(capture, true, "UTF-8"));
    }

    @After
    public void restoreOut(){
        System.setOut(stdout);
    }

    private List<String> waitForLines(int count) throws Exception {
        // Returns whatever has arrived, even fewer than count lines, once the polls run out.
        for(int i = 0; i < 1000 && capture.lines().size() < count; i++){
            Thread.sleep(10);
        }
        return capture.lines();
    }

    private static Thread startDaemon(Runnable job){
        Thread t = new Thread(job);
        t.setDaemon(true);
        t.start();
        return t;
    }

    @Test
    public void ticketDemoSellsEachTicketOnce() throws Exception {
        captureOut(1 << 20);
        TicketDemo.main(new String[0]);
        waitForLines(100);
        // The extra wait lets any line past the hundredth arrive, so the size check below can
        // catch it.
        Thread.sleep(200);
        List<String> lines = capture.lines();
        TreeSet<Integer> sold = new TreeSet<Integer>();
        for(String line : lines){
            // Takes the number after the last colon, so a line ending in ":37" gives 37.
            sold.add(Integer.valueOf(line.substring(line.lastIndexOf(':') + 1)));
        }
        // 100 lines holding 100 distinct numbers from 1 to 100 means each ticket was sold exactly
        // once.
        assertEquals(100, lines.size());
        assertEquals(100, sold.size());
        assertEquals(1, (int) sold.first());
        assertEquals(100, (int) sold.last());
    }

    @Test
    public void producerAndConsumerTakeTurns() throws Exception {
        // The small limit fills fast, and the first print past it throws and ends that thread,
        // which stops the loop below.
        captureOut(4000);
        Resource r = new Resource();
        Thread p = startDaemon(new Producer(r));
        Thread c = startDaemon(new Consumer(r));
        for(int i = 0; i < 1000 && p.isAlive() && c.isAlive(); i++){
            Thread.sleep(10);
        }
        List<String> lines = capture.lines();
        assertTrue(lines.size() > 20);
        for(int i = 0; i < lines.size(); i++){
            String way = i % 2 == 0 ? "...生产者..." : "...消费者.......";
            assertTrue(lines.get(i), lines.get(i).endsWith(way + "烤鸭" + (i / 2 + 1)));
        }
    }

    @Test
    public void lockDemosEndInDeadlock() throws Exception {
        // The large limit keeps the printing threads from being stopped by a full capture before
        // they deadlock.
        captureOut(1 << 22);
        Thread a = startDaemon(new LockDemo(true));
        Thread b = startDaemon(new LockDemo(false));
        List<Long> stuck = new ArrayList<Long>();
        for(int i = 0; i < 1000 && stuck.size() < 2; i++){
            Thread.sleep(10);
            // findDeadlockedThreads returns null when no thread is deadlocked, hence the guard
            // below, and the list is rebuilt on each poll.
            long[] ids = ManagementFactory.getThreadMXBean().findDeadlockedThreads();
            stuck.clear();
            for(long id : ids == null ? new long[0] : ids){
                stuck.add(id);
            }
        }
        assertTrue(stuck.contains(a.getId()) && stuck.contains(b.getId()));
    }

    @Test
    public void threadDemo2PrintsAndFinalizesDemo() throws Exception {
        captureOut(1 << 20);
        ThreadDemo2.main(new String[0]);
        List<String> lines = waitForLines(4);
        // Index 2 is the last of the three run lines, and the line after it must match exactly.
        assertTrue(lines.get(2).endsWith("....run....2"));
        assertEquals("李四是王八", lines.get(3));
    }
}
