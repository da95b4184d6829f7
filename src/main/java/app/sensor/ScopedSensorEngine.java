/*
 * Wraps another ManagerRegistry so that starting and enabling the engine run through
 * runWithContext with the given dispatcher provider. Four managers (crash, external diagnostics,
 * permissions and recording) are returned inside wrapper objects that also receive the dispatcher
 * provider. The other eight come straight from the delegate. Each call to one of the four wrapping
 * getters builds a new wrapper object.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.EnableSensorEngineLambda;
import com.dratetec.mobilesdk.sensorengine.internal.StartSensorEngineLambda;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.externaldiagnostics.SensorEngineExternalDiagnosticsSink;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.hardbrake.SensorEngineHardBrakeDetector;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.impact.SensorEngineImpactManager;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineCrashManager;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineFilterEngineManager;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEnginePermissionsManager;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineRecordingManager;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineSensorFlowManager;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manager.SensorEngineTickFileUploadManager;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.manualstate.SensorEngineManualStateManager;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback.SensorEngineSensorPlayback;
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback.SensorEngineSensorRecorder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ScopedSensorEngine implements ManagerRegistry {
   public final ManagerRegistry delegate;
   /**
    * Dispatcher provider passed to runWithContext and to each of the four manager wrappers.
    */
   public final EngineDispatcherProvider scope;

   public ScopedSensorEngine(ManagerRegistry delegate, EngineDispatcherProvider scope) {
      super();
      this.delegate = delegate;
      this.scope = scope;
   }

   @Override
   public final Object start(Continuation<? super Unit> continuation) {
      // StartSensorEngineLambda is given this object rather than the delegate.
      StartSensorEngineLambda block = new StartSensorEngineLambda(this);
      // Runs the start block through runWithContext on the dispatcher provider. A suspension
      // marker is passed back, otherwise Unit.
      Object result = SensorEngineUtilsKt.runWithContext(this, this.scope, block, continuation);
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
   }

   @Override
   public final Object enableSensorEngine(boolean enabled, Continuation<? super Unit> continuation) {
      // Same pattern as start: the enabled flag is captured in EnableSensorEngineLambda and run
      // through runWithContext on the same provider. A suspension marker is returned as is, and
      // completion yields Unit.
      EnableSensorEngineLambda block = new EnableSensorEngineLambda(this, enabled);
      Object result = SensorEngineUtilsKt.runWithContext(this, this.scope, block, continuation);
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
   }

   @Override
   public final SensorEngineCrashManager getCrashManager() {
      // A new DelegatingCrashManager is created on every call, pairing the delegate's crash
      // manager with the dispatcher provider, so two calls never return the same object.
      return (SensorEngineCrashManager)(new DelegatingCrashManager(this.delegate.getCrashManager(), this.scope));
   }

   @Override
   public final SensorEngineExternalDiagnosticsSink getExternalDiagnosticsSink() {
      // The delegate's diagnostics sink is wrapped in a new DiagnosticsSinkWrapper with the
      // dispatcher provider on each call.
      return (SensorEngineExternalDiagnosticsSink)(new DiagnosticsSinkWrapper(this.delegate.getExternalDiagnosticsSink(), this.scope));
   }

   @Override
   public final SensorEngineFilterEngineManager getFilterEngineManager() {
      // Returned unwrapped, so this class does not route calls on this manager through the
      // dispatcher provider.
      return this.delegate.getFilterEngineManager();
   }

   @Override
   public final SensorEngineHardBrakeDetector getHardBrakeDetector() {
      return this.delegate.getHardBrakeDetector();
   }

   @Override
   public final SensorEngineImpactManager getImpactManager() {
      return this.delegate.getImpactManager();
   }

   @Override
   public final SensorEngineManualStateManager getManualStateManager() {
      return this.delegate.getManualStateManager();
   }

   @Override
   public final SensorEnginePermissionsManager getPermissionsManager() {
      // The permissions manager, and below it the recording manager, get the same kind of wrapping
      // as the crash manager: the delegate's object plus the dispatcher provider.
      return (SensorEnginePermissionsManager)(new DelegatingPermissionsManager(this.delegate.getPermissionsManager(), this.scope));
   }

   @Override
   public final SensorEngineRecordingManager getRecordingManager() {
      return (SensorEngineRecordingManager)(new DelegatingRecordingManager(this.delegate.getRecordingManager(), this.scope));
   }

   @Override
   public final SensorEngineSensorFlowManager getSensorFlowManager() {
      // Like the filter engine manager, this getter and the remaining ones return the delegate's
      // object directly.
      return this.delegate.getSensorFlowManager();
   }

   @Override
   public final SensorEngineSensorPlayback getSensorPlayback() {
      return this.delegate.getSensorPlayback();
   }

   @Override
   public final SensorEngineSensorRecorder getSensorRecorder() {
      return this.delegate.getSensorRecorder();
   }

   @Override
   public final SensorEngineTickFileUploadManager getTickFileUploadManager() {
      return this.delegate.getTickFileUploadManager();
   }
}
