/*
 * Keeps a tree of regions in the local ObjectBox store; each row is linked to its children through
 * a self-referencing ToMany and to its parent through parent_id. When the store is empty, init
 * seeds it from a bundled JSON asset, and on every call it also asks the server for the current
 * list. Both paths flatten the nested tree, sort it by get_id and bulk-save it.
 * getRegionByParentId then reads one level of the tree back from the store.
 */
package com.galnovio.steward.table;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.galnovio.steward.api.ApiCallback;
import com.galnovio.steward.api.ApiClient;
import com.galnovio.steward.api.ApiResult;
import com.galnovio.steward.utils.DatabaseUtils;
import com.galnovio.steward.utils.FileUtil;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.relation.ToMany;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

@Entity
public class Region {
	/**
	 * Transient, so Gson's default mapping skips it.
	 */
	transient BoxStore __boxStore;
	/**
	 * The entity keeps two ids: JSON "table_id" fills the store id, while JSON "id" fills _id.
	 */
	@SerializedName("table_id")
	@Id
	private long id;
	private String name;
	/**
	 * -1 means no "id" came from JSON, which is the case get_id falls back on.
	 */
	@SerializedName("id")
	private long _id = -1;
	private long parent_id;
	private List<Region> children = new ToMany<>(this, Region_.children);

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long get_id() {
		// E.g. _id 110000 returns 110000, while an object whose _id is still -1 returns its store
		// id.
		return _id == -1 ? id : _id;
	}

	public void set_id(long _id) {
		this._id = _id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getParent_id() {
		return parent_id;
	}

	public void setParent_id(long parent_id) {
		this.parent_id = parent_id;
	}

	public List<Region> getChildren() {
		return children;
	}

	public void setChildren(List<Region> children) {
		this.children = children;
	}

	public static void init(Context context) {
		List<Region> list = DatabaseUtils.findListAll(Region.class);
		// Only an empty store is seeded from the asset; the server request below runs either way.
		if (list.isEmpty()) {
			new AsyncTask<Context, Void, List<Region>>() {
				@Override
				protected List<Region> doInBackground(Context... params) {
					String json = FileUtil.readAssetsTxt(params[0],
							"region_init_json");
					Gson gson = ApiClient.createCusGson();
					TypeToken<ApiResult<List<Region>>> token = new TypeToken<ApiResult<List<Region>>>() {
					};
					ApiResult<List<Region>> result = gson.fromJson(json,
							token.getType());
					// Flattening makes every nested region, not only the top level, its own row in
					// the save.
					List<Region> allList = getRegionList(result.getBody());
					Collections.sort(
						allList,
						new Comparator<Region>() {
							@Override
							public int compare(Region o1, Region o2) {
								// Ascending get_id: for ids 12 and 5 the difference is 7, which is
								// positive, so 5 sorts first.
								return (int) (o1.get_id() - o2.get_id());
							}

						}
					);
					return allList;
				}
				@Override
				protected void onPostExecute(List<Region> regions) {
					super.onPostExecute(regions);
					// onPostExecute runs on the main thread, so the save happens there rather than
					// in the background. Regions the server's answer saved first are kept.
					if (DatabaseUtils.findListAll(Region.class).isEmpty()) {
						DatabaseUtils.bulkSave(Region.class, regions, true);
					}
				}

				// Depth-first with each parent before its children: A with children B and C, where
				// B has child D, gives A, B, D, C.
				private List<Region> getRegionList(List<Region> regionList) {
					List<Region> list = new LinkedList<>();
					for (int i = 0; i < regionList.size(); i++) {
						Region region = regionList.get(i);
						list.add(region);
						if (region.getChildren() != null && !region.getChildren().isEmpty()) {
							list.addAll(getRegionList(region.getChildren()));
						}
					}
					return list;
				}

			}.execute(context);
		}
		// Runs whether or not the asset task was started, so on a first launch both paths may
		// reach the save.
		Call<ApiResult<List<Region>>> call = ApiClient.getApi().updateRegion();
		call.enqueue(new ApiCallback<List<Region>>() {
			// On failure, API error or network error nothing is done, and the store keeps what it
			// already holds.
			@Override
			public void doFailure(Call<ApiResult<List<Region>>> call, Throwable t) {

			}

			@Override
			public void success(Call<ApiResult<List<Region>>> call, Response<ApiResult<List<Region>>> response, List<Region> regionList) {
				List<Region> allList = getRegionList(regionList);
				Collections.sort(
					allList,
					new Comparator<Region>() {
						@Override
						public int compare(Region o1, Region o2) {
							return (int) (o1.get_id() - o2.get_id());
						}

					}
				);
				DatabaseUtils.bulkSave(Region.class, allList, true);
			}

			@Override
			public void apiError(Call<ApiResult<List<Region>>> call, Response<ApiResult<List<Region>>> response, List<Region> regionList) {

			}

			@Override
			public void networkError(Call<ApiResult<List<Region>>> call, Response<ApiResult<List<Region>>> response) {

			}


			private List<Region> getRegionList(List<Region> regionList) {
				List<Region> list = new LinkedList<>();
				for (int i = 0; i < regionList.size(); i++) {
					Region region = regionList.get(i);
					list.add(region);
					if (region.getChildren() != null && !region.getChildren().isEmpty()) {
						list.addAll(getRegionList(region.getChildren()));
					}
				}
				return list;
			}
		});
	}

	/**
	 * Returns the regions whose stored parent_id equals the given value, i.e. that parent's direct
	 * children.
	 */
	public static List<Region> getRegionByParentId(long parent_id) {
		return DatabaseUtils.query(Region.class, Region_.parent_id,
				parent_id);
	}
}
