/*
 * A Factory that builds one of ten object types from the values its two providers supply, chosen
 * by the kind fixed at construction. Each get call asks the providers again and returns a new
 * instance. Kind values above 8 or below 0 all fall to the StateTimeoutMonitor branch.
 */
package app.sensor;

import di.Factory;
import inject.Provider;

public final class ServiceFactory implements Factory {
   /**
    * Selects what get builds: 0 to 8 match the numbered cases and any other value goes to the
    * default.
    */
   public final int kind;
   public final Provider first;
   public final Provider second;

   public ServiceFactory(Provider first, Provider second, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public Object get() {
      switch (this.kind) {
         case 0:
            // Provider values are cast to the types each case expects, so a provider bound to
            // another type throws ClassCastException when get runs.
            kotlinx.coroutines.a0_2 handlerScope = (kotlinx.coroutines.a0_2)this.first.get();
            SensorControlChannel controlChannel = (SensorControlChannel)this.second.get();
            return new ErrorHandlerHolder(handlerScope, controlChannel);
         case 1:
            // Kind 1 passes the first Provider itself to SensorController, so first.get() is not
            // called here.
            EngineDispatcherProvider controllerDispatchers = (EngineDispatcherProvider)this.second.get();
            return new SensorController(this.first, controllerDispatchers);
         case 2:
            TimeProvider2 timeProvider = (TimeProvider2)this.first.get();
            Timing timing = (Timing)this.second.get();
            return new TimingTracker(timeProvider, timing);
         case 3:
            SensorStateSource stateSource = (SensorStateSource)this.first.get();
            EventTracker eventTracker = (EventTracker)this.second.get();
            return new DebugStateReporter(stateSource, eventTracker);
         case 4:
            SelfPermissionChecker permissionChecker = (SelfPermissionChecker)this.first.get();
            BuildInfo buildInfo = (BuildInfo)this.second.get();
            // SamplingRatePermissionCheck takes buildInfo before permissionChecker, the reverse of
            // the providers' order.
            return new SamplingRatePermissionCheck(buildInfo, permissionChecker);
         case 5:
            // Kinds 5 and 7 take the same inputs, an ActivityAnalysisStore and a dispatcher
            // provider, but build ModelSaver and SensorFlowSinkImpl respectively.
            ActivityAnalysisStore analysisStore = (ActivityAnalysisStore)this.first.get();
            EngineDispatcherProvider saverDispatchers = (EngineDispatcherProvider)this.second.get();
            return new ModelSaver(analysisStore, saverDispatchers);
         case 6:
            ActivityConfirmationIntentFactory intentFactory = (ActivityConfirmationIntentFactory)this.first.get();
            kotlinx.coroutines.a0_2 forwarderScope = (kotlinx.coroutines.a0_2)this.second.get();
            return new TupleForwarder(intentFactory, forwarderScope);
         case 7:
            ActivityAnalysisStore sinkStore = (ActivityAnalysisStore)this.first.get();
            EngineDispatcherProvider sinkDispatchers = (EngineDispatcherProvider)this.second.get();
            return new SensorFlowSinkImpl(sinkStore, sinkDispatchers);
         case 8:
            PreviousStateStore previousStateStore = (PreviousStateStore)this.first.get();
            kotlinx.coroutines.a0_2 encoderScope = (kotlinx.coroutines.a0_2)this.second.get();
            return new DataEncoder(previousStateStore, encoderScope);
         default:
            TimeProvider2 monitorTimeProvider = (TimeProvider2)this.first.get();
            kotlinx.coroutines.a0_2 monitorScope = (kotlinx.coroutines.a0_2)this.second.get();
            return new StateTimeoutMonitor(monitorTimeProvider, monitorScope);
      }
   }
}
