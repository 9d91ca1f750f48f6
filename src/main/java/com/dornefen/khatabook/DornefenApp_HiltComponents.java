/*
 * Declares the dependency-injection component tree: SingletonC is the root @Component, and every
 * other nested component is a @Subcomponent reached from its parent through a small builder
 * module. The tree runs SingletonC to ActivityRetainedC and ServiceC, ActivityRetainedC to
 * ActivityC and ViewModelC, ActivityC to FragmentC and ViewC, and FragmentC to ViewWithFragmentC.
 * Each builder module binds a child's concrete Builder to a generic builder interface, and the
 * entry-point interfaces the components implement let the library's component managers fetch those
 * builders at runtime. A child sees its ancestors' bindings, so DatabaseModule at the root serves
 * every level.
 */
package com.dornefen.khatabook;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import com.dornefen.khatabook.data.local.DatabaseModule;
import com.dornefen.khatabook.ui.screens.auth.LoginViewModel_HiltModules;
import com.dornefen.khatabook.ui.screens.bills.BillsViewModel_HiltModules;
import com.dornefen.khatabook.ui.screens.bills.CreateBillViewModel_HiltModules;
import com.dornefen.khatabook.ui.screens.business.AddBusinessViewModel_HiltModules;
import com.dornefen.khatabook.ui.screens.expenses.ExpenseViewModel_HiltModules;
import com.dornefen.khatabook.ui.screens.home.HomeViewModel_HiltModules;
import com.dornefen.khatabook.ui.screens.inventory.AddInventoryViewModel_HiltModules;
import com.dornefen.khatabook.ui.screens.inventory.InventoryViewModel_HiltModules;
import com.dornefen.khatabook.ui.screens.khata.AddTransactionViewModel_HiltModules;
import com.dornefen.khatabook.ui.screens.khata.KhataDetailViewModel_HiltModules;
import com.dornefen.khatabook.ui.screens.khata.KhataViewModel_HiltModules;
import com.dornefen.khatabook.ui.screens.party.AddPartyViewModel_HiltModules;
import com.dornefen.khatabook.ui.screens.settings.SettingsViewModel_HiltModules;
import com.dornefen.khatabook.ui.screens.staff.StaffDetailViewModel_HiltModules;
import com.dornefen.khatabook.ui.screens.staff.StaffViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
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
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class DornefenApp_HiltComponents {
  /**
   * Never instantiated; the class only groups the nested component and module types.
   */
  private DornefenApp_HiltComponents() {}

  /**
   * Leaf component with no modules of its own, created under FragmentC through
   * ViewWithFragmentCBuilderModule.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Child of ActivityC; it installs the builder module for ViewWithFragmentC, and its entry-point
   * interfaces expose the fragment's default view-model factories and that child builder to the
   * library's ViewComponentManager.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Leaf component with no modules, created under ActivityC through ViewCBuilderModule, so unlike
   * ViewWithFragmentC it has no FragmentC parent.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Child of ActivityRetainedC holding view-model bindings: each screen's BindsModule plus the
   * library's ViewModelModule. It implements ViewModelFactoriesEntryPoint so HiltViewModelFactory
   * can read those bindings when a view model is requested. This list and the KeyModule list on
   * ActivityRetainedC name the same fifteen view models, so a new view model needs an entry in
   * both.
   */
  @Subcomponent(
      modules = {
          AddBusinessViewModel_HiltModules.BindsModule.class,
          AddInventoryViewModel_HiltModules.BindsModule.class,
          AddPartyViewModel_HiltModules.BindsModule.class,
          AddTransactionViewModel_HiltModules.BindsModule.class,
          BillsViewModel_HiltModules.BindsModule.class,
          CreateBillViewModel_HiltModules.BindsModule.class,
          ExpenseViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          InventoryViewModel_HiltModules.BindsModule.class,
          KhataDetailViewModel_HiltModules.BindsModule.class,
          KhataViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class,
          StaffDetailViewModel_HiltModules.BindsModule.class,
          StaffViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Per-activity component under ActivityRetainedC. Implementing MainActivity_GeneratedInjector
   * makes MainActivity injected here, with access to activity, retained and singleton bindings. It
   * installs the builder modules for FragmentC and ViewC, and its entry points give the fragment
   * and view component managers those builders plus the activity's view-model factory access.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          AddBusinessViewModel_HiltModules.KeyModule.class,
          AddInventoryViewModel_HiltModules.KeyModule.class,
          AddPartyViewModel_HiltModules.KeyModule.class,
          AddTransactionViewModel_HiltModules.KeyModule.class,
          BillsViewModel_HiltModules.KeyModule.class,
          CreateBillViewModel_HiltModules.KeyModule.class,
          ExpenseViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_ActivitySavedStateHandleModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          InventoryViewModel_HiltModules.KeyModule.class,
          KhataDetailViewModel_HiltModules.KeyModule.class,
          KhataViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          StaffDetailViewModel_HiltModules.KeyModule.class,
          StaffViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Leaf component for services, created directly under SingletonC through ServiceCBuilderModule;
   * it installs no modules.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          DatabaseModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_WorkerFactoryModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements DornefenApp_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent,
      GeneratedComponent {
  }

  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  abstract static class ViewWithFragmentCBuilderModule {
    @Binds
    abstract ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  @dagger.Module(
      subcomponents = FragmentC.class
  )
  abstract static class FragmentCBuilderModule {
    /**
     * Installed only on ActivityC, so fragment components can only be built from an activity
     * component.
     */
    @Binds
    abstract FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ViewC.class
  )
  abstract static class ViewCBuilderModule {
    /**
     * Installed on ActivityC, making ViewC a sibling of FragmentC rather than its child.
     */
    @Binds
    abstract ViewComponentBuilder bind(ViewC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  abstract static class ViewModelCBuilderModule {
    /**
     * Installed on ActivityRetainedC, not ActivityC, so view-model components cannot see
     * ActivityC's bindings.
     */
    @Binds
    abstract ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ActivityC.class
  )
  abstract static class ActivityCBuilderModule {
    /**
     * Installed on ActivityRetainedC; each ActivityC built through this builder becomes its child.
     */
    @Binds
    abstract ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  abstract static class ActivityRetainedCBuilderModule {
    /**
     * Installed only on SingletonC, the one place ActivityRetainedC can be built from.
     */
    @Binds
    abstract ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  @dagger.Module(
      subcomponents = ServiceC.class
  )
  abstract static class ServiceCBuilderModule {
    /**
     * Installed on SingletonC, so services see singleton bindings but nothing from the activity
     * branch.
     */
    @Binds
    abstract ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
