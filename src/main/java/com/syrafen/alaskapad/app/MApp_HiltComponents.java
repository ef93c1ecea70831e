/*
 * Declares a Dagger component tree with SingletonC as the root @Component and every other level as
 * a @Subcomponent. Each child is registered by a small module whose subcomponents attribute names
 * it and whose @Binds method exposes its Builder as the matching Hilt builder type. The chain runs
 * from SingletonC to ActivityRetainedC and ServiceC, from ActivityRetainedC to ActivityC and
 * ViewModelC, from ActivityC to FragmentC and ViewC, and from FragmentC to ViewWithFragmentC. Each
 * scope annotation ties scoped bindings to one level, and the implemented interfaces decide which
 * inject methods and entry points that level offers.
 */
package com.syrafen.alaskapad.app;

import com.syrafen.alaskapad.ui.CaptureActivity_GeneratedInjector;
import com.syrafen.alaskapad.ui.CaptureVM_HiltModules;
import com.syrafen.alaskapad.ui.DatasetActivity_GeneratedInjector;
import com.syrafen.alaskapad.ui.DatasetVM_HiltModules;
import com.syrafen.alaskapad.ui.MainActivity_GeneratedInjector;
import com.syrafen.alaskapad.ui.MainVM_HiltModules;
import com.syrafen.alaskapad.ui.PhotoPreviewActivity_GeneratedInjector;
import com.syrafen.alaskapad.ui.PhotoPreviewVM_HiltModules;
import com.syrafen.alaskapad.ui.SelectTagActivity_GeneratedInjector;
import com.syrafen.alaskapad.ui.SelectTagVM_HiltModules;
import com.syrafen.alaskapad.ui.SetMarkActivity_GeneratedInjector;
import com.syrafen.alaskapad.ui.SetMarkVM_HiltModules;
import com.syrafen.alaskapad.ui.SetRotateActivity_GeneratedInjector;
import com.syrafen.alaskapad.ui.SetRotateVM_HiltModules;
import com.syrafen.alaskapad.ui.UploadActivity_GeneratedInjector;
import com.syrafen.alaskapad.ui.UploadVM_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class MApp_HiltComponents {
  /**
   * Private constructor blocks instantiation, since the class only groups nested types.
   */
  private MApp_HiltComponents() {
  }

  /**
   * Installed in ActivityC, so every FragmentC is built as a child of an activity component.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  abstract static class FragmentCBuilderModule {
    /**
     * Lets code that asks for the generic FragmentComponentBuilder receive FragmentC.Builder;
     * without this binding that dependency has no source.
     */
    @Binds
    abstract FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, so a ViewC can only be created beneath an activity component.
   */
  @Module(
      subcomponents = ViewC.class
  )
  abstract static class ViewCBuilderModule {
    @Binds
    abstract ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed only in FragmentC, so ViewWithFragmentC exists only beneath a fragment component.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  abstract static class ViewWithFragmentCBuilderModule {
    @Binds
    abstract ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC rather than ActivityC, so view model components hang off the
   * retained component.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  abstract static class ViewModelCBuilderModule {
    @Binds
    abstract ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, making each ActivityC a child of the retained component.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  abstract static class ActivityCBuilderModule {
    @Binds
    abstract ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in SingletonC, so the retained component sits directly under the root.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  abstract static class ActivityRetainedCBuilderModule {
    @Binds
    abstract ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in SingletonC, so ServiceC also sits directly under the root.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  abstract static class ServiceCBuilderModule {
    @Binds
    abstract ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  @Component(
      modules = {
          AppModule.class,
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          MApp_HiltComponents.ActivityRetainedCBuilderModule.class,
          MApp_HiltComponents.ServiceCBuilderModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements MApp_GeneratedInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
  }

  @Subcomponent(
      modules = {
          CaptureVM_HiltModules.BindsModule.class,
          DatasetVM_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          MainVM_HiltModules.BindsModule.class,
          PhotoPreviewVM_HiltModules.BindsModule.class,
          SelectTagVM_HiltModules.BindsModule.class,
          SetMarkVM_HiltModules.BindsModule.class,
          SetRotateVM_HiltModules.BindsModule.class,
          UploadVM_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // Extending ViewModelComponentBuilder lets the @Binds in ViewModelCBuilderModule hand out this
    // Builder under the library type.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Implementing one injector interface per activity gives this component an inject method for
   * each of the eight activities. The entry points expose the default view model factories and the
   * fragment and view builders. The FragmentC and ViewC builder modules make those two components
   * its children.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          MApp_HiltComponents.FragmentCBuilderModule.class,
          MApp_HiltComponents.ViewCBuilderModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements CaptureActivity_GeneratedInjector, DatasetActivity_GeneratedInjector, MainActivity_GeneratedInjector, PhotoPreviewActivity_GeneratedInjector, SelectTagActivity_GeneratedInjector, SetMarkActivity_GeneratedInjector, SetRotateActivity_GeneratedInjector, UploadActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          CaptureVM_HiltModules.KeyModule.class,
          DatasetVM_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          MApp_HiltComponents.ActivityCBuilderModule.class,
          MApp_HiltComponents.ViewModelCBuilderModule.class,
          MainVM_HiltModules.KeyModule.class,
          PhotoPreviewVM_HiltModules.KeyModule.class,
          SelectTagVM_HiltModules.KeyModule.class,
          SetMarkVM_HiltModules.KeyModule.class,
          SetRotateVM_HiltModules.KeyModule.class,
          UploadVM_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Has no modules of its own, so it resolves bindings from SingletonC plus any
   * constructor-injected service-scoped types.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * As a child of ActivityC it installs the ViewWithFragmentC builder module. Its entry points
   * expose the fragment's default view model factories and that builder.
   */
  @Subcomponent(
      modules = MApp_HiltComponents.ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }
}
