/*
 * Keeps, nested in an outer holder, one class whose four untyped Object fields are reused for
 * unrelated roles. The constructor that built an instance fixes its role, and each method casts
 * the fields to that role's types, so calling a method meant for another role can fail with
 * ClassCastException. The request methods share primaryMap as a map from cache key to held
 * requests. The registry methods use the four fields as separate maps. The executor constructor
 * chains submitted work through secondaryMap while holding lock.
 */
package app.notes;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Build;
import android.widget.CursorAdapter;
import android.widget.TextView;

import app.picker.PickerItem;

import com.google.android.gms.internal.ads.C2_2;
import com.google.android.gms.internal.ads.CA;
import com.google.android.gms.internal.ads.Cr;
import com.google.android.gms.internal.ads.Dc;
import com.google.android.gms.internal.ads.Ec;
import com.google.android.gms.internal.ads.H2;
import com.google.android.gms.internal.ads.Hp;
import com.google.android.gms.internal.ads.Hr;
import com.google.android.gms.internal.ads.J3_2;
import com.google.android.gms.internal.ads.Pq;
import com.google.android.gms.internal.ads.Qx;
import com.google.android.gms.internal.ads.Sx;
import com.google.android.gms.internal.ads.To;
import com.google.android.gms.internal.ads.Ui;
import com.google.android.gms.internal.ads.Vq;
import com.google.android.gms.internal.ads.Vt;
import com.google.android.gms.internal.ads.XC;
import com.google.android.gms.internal.ads.Xn;
import com.google.android.gms.internal.ads.Xp;
import com.google.android.gms.internal.ads.Yp;
import com.google.android.gms.internal.ads.Za;
import com.google.android.gms.internal.ads.Zp;
import com.google.android.gms.internal.ads.aD;
import com.google.android.gms.internal.ads.aq;
import com.google.android.gms.internal.ads.bD;
import com.google.android.gms.internal.ads.bq;
import com.google.android.gms.internal.ads.dn;
import com.google.android.gms.internal.ads.dp;
import com.google.android.gms.internal.ads.eD;
import com.google.android.gms.internal.ads.fy;
import com.google.android.gms.internal.ads.gq;
import com.google.android.gms.internal.ads.hy;
import com.google.android.gms.internal.ads.je;
import com.google.android.gms.internal.ads.ji;
import com.google.android.gms.internal.ads.of;
import com.google.android.gms.internal.ads.s2_2;
import com.google.android.gms.internal.ads.sy;
import com.google.android.gms.internal.ads.t2;
import com.google.android.gms.internal.ads.ty;
import com.google.android.gms.internal.ads.vk;
import com.google.android.gms.internal.ads.vy;
import com.google.android.gms.internal.ads.y6_2;
import com.google.android.gms.internal.ads.ye;
import com.google.android.gms.internal.ads.yl;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
/**
 * Out for good: library code that the shrinker merged into
 * ConfigHolder, kept verbatim as the nested class below; not built.
 */
public final class ConfigHolderInternals {

/**
 * Library code that the shrinker had merged into ConfigHolder: Tink's key manager registry,
 * Volley's waiting-request manager and a Mobile Ads signal module from the Mobile Ads SDK,
 * Firebase Crashlytics' serial background worker and the datatransport scheduler provider. No
 * app code calls it; it is kept as it came and not built.
 */

public final class ConfigHolder implements D7.a_2 {
   /**
    * Holds a HashMap in the no-argument, queue and registry-copy constructors, a provider in the
    * provider constructor, the source in the component constructor and the Executor in the
    * executor constructor.
    */
   public Object primaryMap;
   /**
    * Serves as a monitor only in the executor role; elsewhere it holds a HashMap, a provider, the
    * BlockingQueue or an XC value.
    */
   public Object lock;
   /**
    * Holds the J3_2 used to deliver responses in the queue role and the timer provider in the
    * provider role.
    */
   public Object tertiaryMap;
   /**
    * In the executor role this is the tail of the task chain and is replaced on every submission;
    * in the queue role it is the t2 that gets interrupted.
    */
   public Object secondaryMap;

   /**
    * Empty registry: registerSerializer uses primaryMap, registerParser secondaryMap,
    * registerSerializerFor lock and registerParserFor tertiaryMap.
    */
   public ConfigHolder() {
      this.primaryMap = new HashMap();
      this.secondaryMap = new HashMap();
      this.lock = new HashMap();
      this.tertiaryMap = new HashMap();
   }

   /**
    * Fields follow the order get() reads them in; the timer provider is always p2.a_2.b rather
    * than a parameter.
    */
   public ConfigHolder(D7.a_2 contextProvider, D7.a_2 storeProvider, l2.c_2 settingsProvider) {
      m8.d_2 timerProvider = p2.a_2.b;
      this.primaryMap = contextProvider;
      this.secondaryMap = storeProvider;
      this.lock = settingsProvider;
      this.tertiaryMap = timerProvider;
   }

   public ConfigHolder(Xn xn, Vq vq, Pq pq, dn dn) {
      this.tertiaryMap = xn;
      this.primaryMap = vq;
      this.secondaryMap = pq;
      this.lock = dn;
   }

   /**
    * primaryMap starts as an empty map from cache key to held requests, which markInFlight fills
    * and finishRequest drains.
    */
   public ConfigHolder(t2 dispatcher, BlockingQueue queue, J3_2 delivery) {
      this.primaryMap = new HashMap();
      this.tertiaryMap = delivery;
      this.secondaryMap = dispatcher;
      this.lock = queue;
   }

   /**
    * Copies each of the registry's four maps, so later registrations here leave the vy maps
    * unchanged.
    */
   public ConfigHolder(vy registry) {
      this.primaryMap = new HashMap(registry.a);
      this.secondaryMap = new HashMap(registry.b);
      this.lock = new HashMap(registry.c);
      this.tertiaryMap = new HashMap(registry.d);
   }

   /**
    * Keeps component and source for createMetadata, which reads primaryMap as the source. Only the
    * last XC.b result is kept, in tertiaryMap; it is built from a provider set holding one signal
    * provider keyed on four Cr stages.
    */
   public ConfigHolder(ye component, D3.c_2 source) {
      this.secondaryMap = component;
      this.primaryMap = source;
      XC baseProvider = component.q;
      this.lock = XC.b(new gq(baseProvider, 7));
      Yp ypFactory = new Yp(source);
      Zp zpFactory = new Zp(source);
      bq bqFactory = new bq(source);
      je jeProvider = component.c;
      XC eProvider = component.e;
      new of(jeProvider, eProvider, ypFactory, zpFactory, bqFactory, 13);
      Xp xpFactory = new Xp(source);
      new Hp(jeProvider, xpFactory, 1);
      XC jProvider = component.J;
      new of(ypFactory, jeProvider, jProvider, eProvider, xpFactory, 14);
      new yl(jeProvider, 27);
      new yl(xpFactory, 29);
      new Hp(eProvider, jeProvider, 2);
      new Ui(28);
      aq aqFactory = new aq(source);
      new of(jProvider, aqFactory, bqFactory, xpFactory, eProvider, 15);
      new dp(xpFactory, jProvider, eProvider, 8);
      ji jiFactory = new ji(source, 3);
      XC gmsSignals = XC.b(vk.d);
      XC buildUrl = XC.b(vk.c);
      XC http = XC.b(vk.e);
      XC preProcess = XC.b(vk.f);
      int mapMarker = bD.b;
      aD stageMapBuilder = new aD(4);
      stageMapBuilder.X(Cr.GMS_SIGNALS, gmsSignals);
      stageMapBuilder.X(Cr.BUILD_URL, buildUrl);
      stageMapBuilder.X(Cr.HTTP, http);
      stageMapBuilder.X(Cr.PRE_PROCESS, preProcess);
      bD stageMap = stageMapBuilder.r1();
      XC signalProvider = XC.b(new y6_2(jiFactory, component.c, stageMap, 17));
      int setMarker = eD.c;
      List emptyProviders = Collections.emptyList();
      List providers = new ArrayList(1);
      providers.add(signalProvider);
      eD providerSet = new eD(emptyProviders, providers);
      Hr hrFactory = new Hr(providerSet);
      this.tertiaryMap = XC.b(new Hp(component.e, hrFactory, 4));
   }

   /**
    * Starts the chain with V6.t_2.g(null) as its tail and immediately runs A2.a_2(this, 9) on the
    * executor.
    */
   public ConfigHolder(Executor executor) {
      this.secondaryMap = V6.t_2.g(null);
      this.lock = new Object();
      this.tertiaryMap = new ThreadLocal();
      this.primaryMap = executor;
      executor.execute(new A2.a_2(this, 9));
   }

   /**
    * Attaches the callable to the current tail with f and stores a T3.e_2 continuation of it as
    * the new tail. It returns the task itself, not the continuation. Holding lock makes reading
    * and replacing the tail one step, so two callers cannot attach to the same tail.
    */
   public w3.o_2 submitWithFallback(Callable callable) {
      synchronized(this.lock) {
         w3.o_2 task = ((w3.o_2)this.secondaryMap).f((Executor)this.primaryMap, new m5.c_2(callable, 17));
         T3.e_2 continuation = new T3.e_2(10);
         this.secondaryMap = task.f((Executor)this.primaryMap, continuation);
         return task;
      }
   }

   /**
    * Same chaining as submitWithFallback, except that the callable is attached to the tail with g
    * instead of f.
    */
   public w3.o_2 submitChained(Callable callable) {
      synchronized(this.lock) {
         w3.o_2 task = ((w3.o_2)this.secondaryMap).g((Executor)this.primaryMap, new m5.c_2(callable, 17));
         T3.e_2 continuation = new T3.e_2(10);
         this.secondaryMap = task.f((Executor)this.primaryMap, continuation);
         return task;
      }
   }

   /**
    * Promotes one held request when a response cannot be shared. With [r1, r2] under a key, r1 is
    * queued and the key keeps [r2], so the key stays marked in flight. A null or empty list leaves
    * the key removed, so the next markInFlight for it is treated as new.
    */
   public synchronized void resendWaitingRequests(C2_2 request) {
      String cacheKey = request.b();
      List waiting = (List)((HashMap)this.primaryMap).remove(cacheKey);
      if(waiting != null && !waiting.isEmpty()) {
         if(H2.a) {
            H2.a("%d waiting requests for cacheKey=%s; resend to network", new Object[]{Integer.valueOf(waiting.size()), cacheKey});
         }

         C2_2 next = (C2_2)waiting.remove(0);
         ((HashMap)this.primaryMap).put(cacheKey, waiting);
         next.j(this);

         try {
            ((BlockingQueue)this.lock).put(next);
         } catch (InterruptedException exception) {
            H2.b("Couldn't add request to queue. %s", new Object[]{exception.toString()});
            // Catching InterruptedException clears the thread's interrupt status, so it is set
            // again before the dispatcher is flagged and interrupted.
            Thread.currentThread().interrupt();
            t2 dispatcher = (t2)this.secondaryMap;
            dispatcher.t = true;
            dispatcher.interrupt();
         }
      }

   }

   /**
    * Registering the same or an equal parser again changes nothing. The equality check runs both
    * ways so a one-sided equals cannot pass, and an unequal parser under an existing key throws.
    */
   public void registerParser(Qx parser) throws GeneralSecurityException {
      sy key = new sy(parser.b, parser.a);
      HashMap parsers = (HashMap)this.secondaryMap;
      if(parsers.containsKey(key)) {
         Qx existing = (Qx)parsers.get(key);
         if(!existing.equals(parser) || !parser.equals(existing)) {
            throw new GeneralSecurityException("Attempt to register non-equal parser for already existing object of type: " + key.toString());
         }
      } else {
         parsers.put(key, parser);
      }

   }

   /**
    * Same duplicate rule as registerParser, kept in tertiaryMap with sy keys.
    */
   public void registerParserFor(fy parser) throws GeneralSecurityException {
      sy key = new sy(parser.b, parser.a);
      HashMap parsers = (HashMap)this.tertiaryMap;
      if(parsers.containsKey(key)) {
         fy existing = (fy)parsers.get(key);
         if(!existing.equals(parser) || !parser.equals(existing)) {
            throw new GeneralSecurityException("Attempt to register non-equal parser for already existing object of type: " + key.toString());
         }
      } else {
         parsers.put(key, parser);
      }

   }

   /**
    * Valid only on an instance from the component constructor, where primaryMap is the D3.c_2
    * source; the result carries the config, the constant 6 and the "ms" value.
    */
   public To createMetadata() {
      Dc config = Ec.a;
      CA.m(config);
      D3.c_2 source = (D3.c_2)this.primaryMap;
      String ms = Vt.O(((Za)source.r).q.getString("ms"));
      PackageInfo packageInfo = ((Za)source.r).v;
      return new To(config, 6, ms);
   }

   /**
    * A cache entry counts as fresh only if it is present and e is not before the current time, for
    * example e equal to now plus 1000. Fresh responses go to every held request. Otherwise one
    * held request is resent to the network.
    */
   public void finishRequest(C2_2 request, E0.h response) {
      s2_2 entry = (s2_2)response.s;
      boolean fresh = false;
      if(entry != null) {
         if(entry.e >= System.currentTimeMillis()) {
            fresh = true;
         }
      }

      if(!fresh) {
         this.resendWaitingRequests(request);
      } else {
         String cacheKey = request.b();
         List waiting;
         // Locks only for the removal, on the same monitor as the synchronized methods; the held
         // requests are then served outside the lock.
         synchronized(this) {
            waiting = (List)((HashMap)this.primaryMap).remove(cacheKey);
         }

         if(waiting != null) {
            if(H2.a) {
               H2.a("Releasing %d waiting requests for cacheKey=%s.", new Object[]{Integer.valueOf(waiting.size()), cacheKey});
            }

            Iterator iterator = waiting.iterator();

            while(iterator.hasNext()) {
               C2_2 waitingRequest = (C2_2)iterator.next();
               ((J3_2)this.tertiaryMap).m(waitingRequest, response, null);
            }

         }
      }
   }

   public void registerSerializer(Sx serializer) throws GeneralSecurityException {
      ty key = new ty(serializer.a, serializer.b);
      HashMap serializers = (HashMap)this.primaryMap;
      if(serializers.containsKey(key)) {
         Sx existing = (Sx)serializers.get(key);
         if(!existing.equals(serializer) || !serializer.equals(existing)) {
            throw new GeneralSecurityException("Attempt to register non-equal serializer for already existing object of type: " + key.toString());
         }
      } else {
         serializers.put(key, serializer);
      }

   }

   public void registerSerializerFor(hy serializer) throws GeneralSecurityException {
      ty key = new ty(serializer.a, serializer.b);
      HashMap serializers = (HashMap)this.lock;
      if(serializers.containsKey(key)) {
         hy existing = (hy)serializers.get(key);
         if(!existing.equals(serializer) || !serializer.equals(existing)) {
            throw new GeneralSecurityException("Attempt to register non-equal serializer for already existing object of type: " + key.toString());
         }
      } else {
         serializers.put(key, serializer);
      }

   }

   /**
    * For the first request of a key, stores a null placeholder, returns false and lets the request
    * go to the network. Later ones return true and are held. For r1, r2 and r3 on one key, r1 is
    * sent and the key ends with [r2, r3].
    */
   public synchronized boolean markInFlight(C2_2 request) {
      String cacheKey = request.b();
      if(((HashMap)this.primaryMap).containsKey(cacheKey)) {
         List waiting = (List)((HashMap)this.primaryMap).get(cacheKey);
         // The null placeholder from the first request becomes a real list on the first held
         // request.
         if(waiting == null) {
            waiting = new ArrayList();
         }

         request.d("waiting-for-response");
         waiting.add(request);
         ((HashMap)this.primaryMap).put(cacheKey, waiting);
         if(H2.a) {
            H2.b("Request for cacheKey=%s is in flight, putting on hold.", new Object[]{cacheKey});
         }

         return true;
      } else {
         ((HashMap)this.primaryMap).put(cacheKey, (List)null);
         request.j(this);
         if(H2.a) {
            H2.b("new request, sending to network %s", new Object[]{cacheKey});
         }

         return false;
      }
   }

   /**
    * Fetches all four values every time, including the timer, but on SDK 21 and above builds
    * m2.d_2 without the timer; below that it builds m2.a_2 with it.
    */
   @Override
   public Object get() {
      Context context = (Context)((D7.a_2)this.primaryMap).get();
      n2.d_2 store = (n2.d_2)((D7.a_2)this.secondaryMap).get();
      m2.b_2 settings = (m2.b_2)((D7.a_2)this.lock).get();
      p2.b_2 timer = (p2.b_2)((D7.a_2)this.tertiaryMap).get();
      return Build.VERSION.SDK_INT >= 21 ? new m2.d_2(context, store, settings) : new m2.a_2(context, store, timer, settings);
   }
}
}
